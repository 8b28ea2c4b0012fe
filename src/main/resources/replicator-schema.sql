-- The ODS replicators' control database (DbSettings.replicatorDb), as SAT's replicator control pages
-- (com.syratec.sat.replicator) read it: its own tables, apart from the platform's app database (whose host table
-- is the Host entity's). Run by the stand-in when it first opens that database; every statement is idempotent.

-- the hosts of the replication: host_type 1 master, 2 slave, 3 replicator (control host, where the tools run)
CREATE TABLE IF NOT EXISTS host (
    host_id BIGINT NOT NULL AUTO_INCREMENT,
    host_name VARCHAR(255) NOT NULL,
    port INT NULL,
    host_type TINYINT NOT NULL,
    PRIMARY KEY (host_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a replicator instance: its control host and master, its process and its last error (times in milliseconds)
CREATE TABLE IF NOT EXISTS replicator_tool (
    replicator_tool_id BIGINT NOT NULL AUTO_INCREMENT,
    replicator_name VARCHAR(255) NULL,
    replicator_host_fk BIGINT NULL,
    master_host_fk BIGINT NULL,
    replicator_process_pid INT NULL,
    replicator_process_status INT NULL,
    replicator_heartbeat_time BIGINT NULL,
    last_transaction_time BIGINT NULL,
    allow_auto_assign TINYINT NOT NULL DEFAULT 0,
    last_error_code INT NULL,
    last_error_message TEXT NULL,
    last_error_sql TEXT NULL,
    last_error_db VARCHAR(255) NULL,
    PRIMARY KEY (replicator_tool_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a customer's replication: its slave host and replicator (none yet: a new customer)
CREATE TABLE IF NOT EXISTS customer_map (
    customer_id BIGINT NOT NULL,
    slave_host_fk BIGINT NULL,
    replicator_tool_fk BIGINT NULL,
    PRIMARY KEY (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the tables the replicators copy
CREATE TABLE IF NOT EXISTS table_settings (
    table_settings_id BIGINT NOT NULL AUTO_INCREMENT,
    table_name VARCHAR(255) NOT NULL,
    PRIMARY KEY (table_settings_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
