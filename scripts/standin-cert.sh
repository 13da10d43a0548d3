#!/usr/bin/env bash
# Makes the stand-in gateway's TLS certificate at run time (run by Maven before the tests): a
# key pair for 127.0.0.1/localhost in DIR/gateway.p12, and DIR/trust.p12 holding only its
# certificate, which the test JVM trusts through -Djavax.net.ssl.trustStore (see pom.xml).
# Both stores use the password "standin"; they are made anew on each run. Usage: standin-cert.sh DIR
set -euo pipefail
dir=$1
mkdir -p "$dir"
rm -f "$dir/gateway.p12" "$dir/trust.p12" "$dir/gateway.crt"
keytool -genkeypair -noprompt -alias gateway -keyalg RSA -keysize 2048 -validity 30 \
  -dname "CN=localhost" -ext "SAN=ip:127.0.0.1,dns:localhost" \
  -keystore "$dir/gateway.p12" -storetype PKCS12 -storepass standin -keypass standin
keytool -exportcert -rfc -alias gateway -keystore "$dir/gateway.p12" -storepass standin -file "$dir/gateway.crt"
keytool -importcert -noprompt -alias gateway -file "$dir/gateway.crt" \
  -keystore "$dir/trust.p12" -storetype PKCS12 -storepass standin
echo "standin-cert: $dir/gateway.p12, $dir/trust.p12"
