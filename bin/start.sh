#!/usr/bin/env bash
# Starts opay-web on http://127.0.0.1:8080/opay-web with MariaDB and the payment-provider
# stand-in (stubs/provider, on 127.0.0.1:443, its log in provider-standin.log, its process id in
# provider-standin.pid).
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/mariadb.sh
mvn -B -q -DskipTests install
# the stand-in that an earlier start left running
if [ -f provider-standin.pid ]; then
    kill "$(cat provider-standin.pid)" 2>/dev/null || true
fi
nohup java -jar stubs/provider/target/opay-provider-standin-exec.jar > provider-standin.log 2>&1 &
echo $! > provider-standin.pid
exec java -Djdk.net.hosts.file=stubs/provider/hosts -Djavax.net.ssl.trustStore=stubs/provider/truststore.jks \
    -jar 004_opay/target/opay-web.war "$@"
