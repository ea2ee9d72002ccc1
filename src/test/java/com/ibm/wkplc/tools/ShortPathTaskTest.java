/*
 * Runs ShortPathTask in a bare Ant project. One test expects the path list to be copied unchanged
 * from the source property to "short.path"; the other expects an empty source name to raise a
 * BuildException.
 */
package com.ibm.wkplc.tools;

import static org.junit.Assert.assertEquals;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Test;

public class ShortPathTaskTest {

    /**
     * The source is a property name, not a path, and the target is always "short.path".
     */
    private ShortPathTask task(Project project, String source) {
        ShortPathTask task = new ShortPathTask();
        task.setProject(project);
        task.setSource(source);
        task.setTarget("short.path");
        return task;
    }

    @Test
    public void copiesThePathListFromSourceToTarget() {
        Project project = new Project();
        project.init();
        project.setProperty("long.path", "lib/one.jar;lib/two.jar");
        task(project, "long.path").execute();
        assertEquals("lib/one.jar;lib/two.jar", project.getProperty("short.path"));
    }

    @Test(expected = BuildException.class)
    public void anEmptySourceIsRefused() {
        Project project = new Project();
        project.init();
        task(project, "").execute();
    }
}
