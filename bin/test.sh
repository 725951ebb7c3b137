#!/usr/bin/env bash
# Builds every module and runs every test against MariaDB.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/mariadb.sh
mvn -B install "$@"
