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
