#!/usr/bin/env bash
# Starts opay-web on http://127.0.0.1:8080/opay-web with MariaDB and the payment-provider
# stand-in (stubs/provider, on 127.0.0.1:443, its log in provider-standin.log).
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/mariadb.sh
mvn -B -q -DskipTests install
pkill -f opay-provider-standin-exec.jar || true
nohup java -jar stubs/provider/target/opay-provider-standin-exec.jar > provider-standin.log 2>&1 &
# the two provider URLs that the code writes as fixed IP addresses point at this machine
exec java -Djdk.net.hosts.file=stubs/provider/hosts -Djavax.net.ssl.trustStore=stubs/provider/truststore.jks \
    -Dopay.chinapay.single-query-url=https://gateway.95516.com/gateway/api/queryTrans.do \
    -Dopay.yicard.req-url=http://127.0.0.1:8086/AppSys/api/index \
    -jar 004_opay/target/opay-web.war "$@"
