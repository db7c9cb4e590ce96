#!/usr/bin/env bash
# Starts everything the application needs on this machine, then the application itself:
#   MariaDB on 127.0.0.1:DB_PORT (3307; the schema and data are loaded when the database is new),
#   the CAS stand-in of stubs/cas on https://localhost:CAS_PORT/cas/ (8443),
#   GreenMail's SMTP server on 127.0.0.1:SMTP_PORT (3025; its IMAP server on IMAP_PORT, 3143),
#   and the application with `mvn jetty:run` on http://localhost:APP_PORT/mobility/ (8080).
# The helpers are stopped when the application ends (Ctrl-C). Arguments are passed on to Maven.
set -e
cd "$(dirname "$0")/.."
APP_PORT=${APP_PORT:-8080} CAS_PORT=${CAS_PORT:-8443} SMTP_PORT=${SMTP_PORT:-3025} IMAP_PORT=${IMAP_PORT:-3143}
export DB_PORT=${DB_PORT:-3307} DB_DIR=${DB_DIR:-$PWD/run/db}
RUN=$PWD/run
mkdir -p "$RUN"

scripts/db.sh

# The CAS stand-in's certificate for localhost, and a trust store for the application's JVM that
# holds it beside the JVM's own authorities (Maven, in the same JVM, still reaches its registry).
if [ ! -f "$RUN/cas/truststore" ]; then
	mkdir -p "$RUN/cas"
	keytool -genkeypair -alias cas -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
		-ext "SAN=dns:localhost,ip:127.0.0.1" -storetype PKCS12 -keystore "$RUN/cas/keystore.p12" -storepass changeit -noprompt
	keytool -exportcert -alias cas -keystore "$RUN/cas/keystore.p12" -storepass changeit -file "$RUN/cas/cas.crt"
	cp -L "$(java -XshowSettings:properties -version 2>&1 | awk '/java.home =/ {print $3}')/lib/security/cacerts" "$RUN/cas/truststore.tmp"
	chmod u+w "$RUN/cas/truststore.tmp"
	keytool -importcert -alias cas-stand-in -file "$RUN/cas/cas.crt" -keystore "$RUN/cas/truststore.tmp" -storepass changeit -noprompt
	mv "$RUN/cas/truststore.tmp" "$RUN/cas/truststore"
fi

GREENMAIL_JAR=$RUN/greenmail-standalone-1.6.15.jar
if [ ! -f "$GREENMAIL_JAR" ]; then
	mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory="$RUN"
fi

pids=()
cleanup() {
	kill "${pids[@]}" 2>/dev/null || true
	scripts/db.sh --stop
}
trap cleanup EXIT

java stubs/cas/CasStub.java "$CAS_PORT" "$RUN/cas/keystore.p12" changeit > "$RUN/cas.log" 2>&1 &
pids+=($!)
java -Dgreenmail.smtp.hostname=127.0.0.1 -Dgreenmail.smtp.port="$SMTP_PORT" \
	-Dgreenmail.imap.hostname=127.0.0.1 -Dgreenmail.imap.port="$IMAP_PORT" -Dgreenmail.auth.disabled \
	-jar "$GREENMAIL_JAR" > "$RUN/greenmail.log" 2>&1 &
pids+=($!)

echo "Open http://localhost:$APP_PORT/mobility/ (sign in at the CAS stand-in with a user name, e.g. admin)"
MAVEN_OPTS="$MAVEN_OPTS -Dfile.encoding=UTF-8 -Djavax.net.ssl.trustStore=$RUN/cas/truststore -Djavax.net.ssl.trustStorePassword=changeit" \
	mvn -B jetty:run -Djetty.http.port="$APP_PORT" -Ddb.url="jdbc:mariadb://127.0.0.1:$DB_PORT/mobility" -Dmail.smtp.port="$SMTP_PORT" "$@"
