#!/bin/sh
# Stands in for the payment providers' key material: makes the test keys and certificates of the
# provider stand-in (its TLS certificate and trust store, its Alipay, WeChat Pay platform, UnionPay
# and Huifu signing keys) and the matching merchant-side test keys that the gateway configs of tries
# and tests use. Test material only. The files are committed; run this again only to replace them
# (the shared secrets in standin.properties and every gateway config built from these files then
# have to follow).
set -e
cd "$(dirname "$0")"
R=src/main/resources/standin
M=$R/merchant
T=$(mktemp -d)
trap 'rm -rf "$T"' EXIT
mkdir -p "$R" "$M"
DAYS=7300
HOSTS="openapi.alipay.com mapi.alipay.com api.mch.weixin.qq.com api.weixin.qq.com gateway.95516.com filedownload.95516.com pay.swiftpass.cn download.swiftpass.cn api.huifu.com qyapi.weixin.qq.com localhost"
SAN=""
for h in $HOSTS; do SAN="${SAN}dns:$h,"; done
SAN="${SAN}ip:127.0.0.1"

key() { openssl genpkey -algorithm RSA -pkeyopt rsa_keygen_bits:2048 -out "$1" 2>/dev/null; }
b64pub() { openssl pkey -in "$1" -pubout -outform DER | base64 -w0; }
b64priv() { openssl pkcs8 -topk8 -nocrypt -in "$1" -outform DER | base64 -w0; }
selfsigned() { openssl req -x509 -new -key "$1" -subj "$2" -days $DAYS -sha256 -out "$3"; }
# issued KEY SUBJECT CA_CERT CA_KEY OUT
issued() {
    openssl req -new -key "$1" -subj "$2" -out "$T/req.csr"
    openssl x509 -req -in "$T/req.csr" -CA "$3" -CAkey "$4" -CAserial "$T/ca.srl" -CAcreateserial -days $DAYS -sha256 -out "$5" 2>/dev/null
}

# TLS certificate of the stand-in (all provider host names) and the trust store holding it
rm -f "$R/tls.p12" truststore.jks
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity $DAYS -dname "CN=opay payment-provider stand-in" \
    -ext "SAN=$SAN" -keystore "$R/tls.p12" -storetype PKCS12 -storepass changeit
keytool -exportcert -alias standin -keystore "$R/tls.p12" -storepass changeit -rfc -file "$T/tls.crt"
keytool -importcert -noprompt -alias opay-provider-standin -file "$T/tls.crt" -keystore truststore.jks -storetype JKS -storepass changeit

# Alipay: a root CA, the stand-in's Alipay key with its public-key certificate, the merchant's app key
# with its app certificate (certificate mode), and the plain public key (public-key mode)
key "$T/alipay_root.key"
openssl req -x509 -new -key "$T/alipay_root.key" -subj "/C=CN/O=Alipay stand-in/CN=Alipay stand-in Root CA" -days $DAYS -sha256 \
    -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign" -out "$R/alipay_root_cert.crt"
key "$R/alipay_private_key.pem"
issued "$R/alipay_private_key.pem" "/C=CN/O=Alipay stand-in/CN=Alipay stand-in public key" "$R/alipay_root_cert.crt" "$T/alipay_root.key" "$R/alipay_public_cert.crt"
b64pub "$R/alipay_private_key.pem" > "$R/alipay_public_key.txt"
key "$T/alipay_app.key"
b64priv "$T/alipay_app.key" > "$M/alipay_app_private_key.txt"
issued "$T/alipay_app.key" "/C=CN/O=opay test merchant/CN=2021000000000001" "$R/alipay_root_cert.crt" "$T/alipay_root.key" "$M/alipay_app_cert.crt"

# WeChat Pay v3: the platform key and certificate of the stand-in; the merchant's API key and
# certificate (PEM, and PKCS12 with the merchant number as password for the v2 refund calls)
key "$R/wxpay_platform_key.pem"
selfsigned "$R/wxpay_platform_key.pem" "/C=CN/O=Tenpay stand-in/CN=Wechatpay stand-in platform" "$R/wxpay_platform_cert.pem"
key "$M/wxpay_apiclient_key.pem"
selfsigned "$M/wxpay_apiclient_key.pem" "/C=CN/O=opay test merchant/CN=1900000001" "$M/wxpay_apiclient_cert.pem"
openssl pkcs12 -export -inkey "$M/wxpay_apiclient_key.pem" -in "$M/wxpay_apiclient_cert.pem" -name 1900000001 \
    -passout pass:1900000001 -out "$M/wxpay_apiclient_cert.p12"

# UnionPay: the stand-in's signing certificate (PKCS12) and its public certificate; the merchant's
# signing certificate (PKCS12)
key "$T/unionpay.key"
selfsigned "$T/unionpay.key" "/C=CN/O=China UnionPay stand-in/CN=UnionPay stand-in signing" "$R/unionpay_verify.cer"
openssl pkcs12 -export -inkey "$T/unionpay.key" -in "$R/unionpay_verify.cer" -name unionpay -passout pass:000000 -out "$R/unionpay_sign.p12"
key "$T/unionpay_merchant.key"
selfsigned "$T/unionpay_merchant.key" "/C=CN/O=opay test merchant/CN=700000000000001" "$T/unionpay_merchant.cer"
openssl pkcs12 -export -inkey "$T/unionpay_merchant.key" -in "$T/unionpay_merchant.cer" -name merchant -passout pass:000000 \
    -out "$M/unionpay_merchant_sign.pfx"

# Huifu: the stand-in's key (answers) and public key; the merchant's key (requests)
key "$R/huifu_private_key.pem"
b64pub "$R/huifu_private_key.pem" > "$R/huifu_public_key.txt"
key "$T/huifu_merchant.key"
b64priv "$T/huifu_merchant.key" > "$M/huifu_merchant_private_key.txt"

# serial numbers the configs need
openssl x509 -in "$R/wxpay_platform_cert.pem" -noout -serial
openssl x509 -in "$M/wxpay_apiclient_cert.pem" -noout -serial
openssl x509 -in "$R/unionpay_verify.cer" -noout -serial

chmod 644 "$R"/*.* "$M"/*.* truststore.jks
