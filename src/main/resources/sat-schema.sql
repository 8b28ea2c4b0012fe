-- Tables of the app database that SAT's own SQL uses and no entity interface of the EJB stand-in creates
-- (the entities' tables are created from their interfaces when first used). Run by the stand-in
-- (com.syratec.inf.ejb.container.DbSettings) when it first connects to the app database; every statement is idempotent.

-- named row locks: DNISManager takes 'SELECT id FROM locks WHERE (id=...) FOR UPDATE' after 'INSERT IGNORE INTO locks (id)'
CREATE TABLE IF NOT EXISTS locks (
    id VARCHAR(255) NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the default geo dataset: GeoDatasetCRUD runs 'DELETE FROM geo_dataset_default' and 'INSERT INTO geo_dataset_default VALUES (<id>)'
CREATE TABLE IF NOT EXISTS geo_dataset_default (
    geo_dataset_fk BIGINT NOT NULL,
    PRIMARY KEY (geo_dataset_fk)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the blacklisted passwords' key on (pattern, match_type): BlacklistedPasswordCreator imports a file with
-- 'INSERT IGNORE INTO blacklisted_password (id, pattern, match_type)' and counts the rows it ignores as duplicates
-- (the entity makes the table when this script has not; ALTER IGNORE drops duplicates an earlier import left)
CREATE TABLE IF NOT EXISTS blacklisted_password (
    id BIGINT NOT NULL AUTO_INCREMENT,
    entity_version BIGINT NOT NULL DEFAULT 0,
    pattern TEXT NULL,
    match_type TINYINT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
ALTER IGNORE TABLE blacklisted_password ADD UNIQUE KEY IF NOT EXISTS pattern_match_type (pattern, match_type);
