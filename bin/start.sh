#!/usr/bin/env bash
# Starts opay-web on http://127.0.0.1:8080/opay-web with MariaDB.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/mariadb.sh
mvn -B -q -DskipTests install
exec java -jar 004_opay/target/opay-web.war "$@"
