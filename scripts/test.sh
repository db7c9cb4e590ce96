#!/usr/bin/env bash
# Builds the application and runs every test against a fresh database of its own
# (MariaDB on 127.0.0.1:TEST_DB_PORT, default 3308, data under run/testdb), which it stops at the end.
# GreenMail, started by the tests, listens on TEST_SMTP_PORT (default 3026).
cd "$(dirname "$0")/.."
export DB_PORT=${TEST_DB_PORT:-3308} DB_DIR=$PWD/run/testdb-${TEST_DB_PORT:-3308}
scripts/db.sh --stop
scripts/db.sh --fresh || exit 1
mvn -B test -Dtest.db.port=$DB_PORT -Dtest.smtp.port=${TEST_SMTP_PORT:-3026} "$@"
status=$?
scripts/db.sh --stop
exit $status
