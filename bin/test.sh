#!/usr/bin/env bash
# Builds every module and runs every test against MariaDB.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/mariadb.sh
# the tests start from an empty database of their own
mariadb -uroot -e "DROP DATABASE IF EXISTS opay_test; CREATE DATABASE opay_test DEFAULT CHARACTER SET utf8mb4;"
mvn -B install "$@"
