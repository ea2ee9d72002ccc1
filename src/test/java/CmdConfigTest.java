/*
 * Runs CmdConfig.main on a properties file written to a temporary folder and checks the CONFIG
 * table of an in-memory H2 database over JDBC. Each test names its own database, so no rows carry
 * over, and the table is created by a classpath schema script when the first connection opens. The
 * tests cover one row per component file, an update on a second run, a deleted component file, the
 * clean argument and a file without tableName.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CmdConfigTest {

    private static final String SYSTEM_CFG = "com.ibm.wkplc.presence.configuration.SystemConfiguration";
    private static final String HIDDEN_CFG = "com.ibm.wkplc.presence.configuration.HiddenConfiguration";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String url;

    private File properties(String db, boolean withTable) throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after CmdConfig closes its
        // connection, so rows() still sees the data; NON_KEYWORDS lets KEY and VALUE serve as
        // column names.
        url = "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1;NON_KEYWORDS=KEY,VALUE;"
            + "INIT=RUNSCRIPT FROM 'classpath:presence-schema.sql'";
        write("system.xml", "<system-configuration>\n<enable-authorization value=\"true\"/>\n</system-configuration>");
        write("hidden.xml", "<hidden-configuration/>");
        // When withTable is false the tableName line is left out, which the last test uses to make
        // the file incomplete.
        String text = "dbDriver=org.h2.Driver\ndbConnectionString=" + url + "\nusername=sa\npassword=\n"
            + (withTable ? "tableName=CONFIG\n" : "") + "keyColumn=KEY\nvalueColumn=VALUE\n"
            + "cfg.system=" + path("system.xml") + "\ncfg.hidden=" + path("hidden.xml") + "\n";
        return write("presence.properties", text);
    }

    private File write(String name, String text) throws Exception {
        File f = new File(dir.getRoot(), name);
        Files.writeString(f.toPath(), text);
        return f;
    }

    private String path(String name) {
        // Backslashes become forward slashes so the path written into the properties file holds no
        // escape characters.
        return new File(dir.getRoot(), name).getPath().replace('\\', '/');
    }

    private Map<String, String> rows() throws Exception {
        Map<String, String> rows = new HashMap<>();
        try (Connection con = DriverManager.getConnection(url, "sa", "");
             ResultSet rs = con.createStatement().executeQuery("SELECT KEY, VALUE FROM CONFIG")) {
            while (rs.next()) {
                rows.put(rs.getString("KEY"), rs.getString("VALUE"));
            }
        }
        return rows;
    }

    @Test
    public void storeWritesARowPerComponentAndASecondRunUpdatesIt() throws Exception {
        File props = properties("store", true);
        CmdConfig.main(new String[] {props.getPath()});
        Map<String, String> rows = rows();
        assertEquals(2, rows.size());
        // The newlines of system.xml are gone from the stored value, so the row is not the file
        // text byte for byte.
        assertEquals("<system-configuration><enable-authorization value=\"true\"/></system-configuration>", rows.get(SYSTEM_CFG));
        assertEquals("<hidden-configuration/>", rows.get(HIDDEN_CFG));

        write("hidden.xml", "<hidden-configuration><disable-register value=\"true\"/></hidden-configuration>");
        // A second run after changing only hidden.xml still leaves two rows, so the existing row
        // for that key is updated rather than duplicated.
        CmdConfig.main(new String[] {props.getPath()});
        rows = rows();
        assertEquals(2, rows.size());
        assertEquals("<hidden-configuration><disable-register value=\"true\"/></hidden-configuration>", rows.get(HIDDEN_CFG));
    }

    @Test
    public void aMissingComponentFileDoesNotStopTheOthers() throws Exception {
        File props = properties("skip", true);
        new File(dir.getRoot(), "hidden.xml").delete();
        CmdConfig.main(new String[] {props.getPath()});
        assertEquals("<system-configuration><enable-authorization value=\"true\"/></system-configuration>", rows().get(SYSTEM_CFG));
    }

    @Test
    public void cleanEmptiesTheTable() throws Exception {
        File props = properties("clean", true);
        CmdConfig.main(new String[] {props.getPath()});
        assertEquals(2, rows().size());
        // Passing clean as the second argument deletes all rows.
        CmdConfig.main(new String[] {props.getPath(), "clean"});
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aPropertyFileMissingAKeyPrintsTheErrorAndStoresNothing() throws Exception {
        File props = properties("missing", false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            // main must return normally here, since the try has no catch; the message is read from
            // the captured standard out, while standard error is discarded.
            CmdConfig.main(new String[] {props.getPath()});
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        assertTrue(out.toString().contains("Wrong property file, some parameters are missed"));
        assertTrue(rows().isEmpty());
    }
}
