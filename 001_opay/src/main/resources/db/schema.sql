-- opay schema (MariaDB), applied when the program starts
CREATE TABLE IF NOT EXISTS payment_domain (
    id BIGINT NOT NULL PRIMARY KEY,
    company_id BIGINT,
    domain_url VARCHAR(255),
    env VARCHAR(64),
    is_deleted TINYINT DEFAULT 0,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME,
    server_ip VARCHAR(64)
);
