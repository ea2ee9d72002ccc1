-- The presence server's schema. H2 runs it on each connection (INIT in config/presence.properties).
CREATE TABLE IF NOT EXISTS CONFIG (
    KEY VARCHAR(256) PRIMARY KEY,
    VALUE CLOB
);
