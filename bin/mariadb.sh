#!/usr/bin/env bash
# Installs MariaDB (Debian's mariadb-server) when missing, starts it on 127.0.0.1:3306
# and creates database `opay` (and `opay_test`, the tests' own) with its user. Safe to run again.
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq
    apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    if [ ! -d /var/lib/mysql/mysql ]; then
        mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
    fi
    (mariadbd-safe --user=mysql --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &)
    for _ in $(seq 1 60); do
        mariadb-admin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS opay DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS opay_test DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'opay'@'localhost' IDENTIFIED BY 'opay';
CREATE USER IF NOT EXISTS 'opay'@'127.0.0.1' IDENTIFIED BY 'opay';
GRANT ALL PRIVILEGES ON opay.* TO 'opay'@'localhost';
GRANT ALL PRIVILEGES ON opay.* TO 'opay'@'127.0.0.1';
GRANT ALL PRIVILEGES ON opay_test.* TO 'opay'@'localhost';
GRANT ALL PRIVILEGES ON opay_test.* TO 'opay'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
