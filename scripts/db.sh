#!/usr/bin/env bash
# Starts MariaDB (Debian's mariadb-server, installed when missing) with its data under DB_DIR,
# listening on 127.0.0.1:DB_PORT, and creates the database "mobility" with its schema and data
# when it is new. With --fresh the database is always created anew.
# Usage: scripts/db.sh [--fresh]   (stop it with: scripts/db.sh --stop)
set -e
cd "$(dirname "$0")/.."
DB_DIR=${DB_DIR:-$PWD/run/db}
DB_PORT=${DB_PORT:-3307}
SOCK=$DB_DIR/mysqld.sock

if [ "$1" = "--stop" ]; then
	if [ -f "$DB_DIR/mysqld.pid" ]; then
		pid=$(cat "$DB_DIR/mysqld.pid")
		kill "$pid" 2>/dev/null || true
		while kill -0 "$pid" 2>/dev/null; do sleep 0.5; done
	fi
	exit 0
fi

if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi

if ! mariadb-admin --socket="$SOCK" -u root ping >/dev/null 2>&1; then
	mkdir -p "$DB_DIR"
	if [ ! -d "$DB_DIR/data/mysql" ]; then
		mariadb-install-db --user=root --datadir="$DB_DIR/data" --auth-root-authentication-method=socket >"$DB_DIR/install.log" 2>&1
	fi
	/usr/sbin/mariadbd --user=root --datadir="$DB_DIR/data" --socket="$SOCK" --port="$DB_PORT" \
		--bind-address=127.0.0.1 --pid-file="$DB_DIR/mysqld.pid" --log-error="$DB_DIR/error.log" \
		--character-set-server=utf8mb4 --collation-server=utf8mb4_unicode_ci >/dev/null 2>&1 &
	for i in $(seq 60); do
		mariadb-admin --socket="$SOCK" -u root ping >/dev/null 2>&1 && break
		sleep 1
	done
fi

SQL="mariadb --socket=$SOCK -u root"
if [ "$1" = "--fresh" ]; then
	$SQL -e "DROP DATABASE IF EXISTS mobility"
fi
if ! $SQL -e "USE mobility" >/dev/null 2>&1; then
	$SQL -e "CREATE DATABASE mobility CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
		CREATE USER IF NOT EXISTS 'mobility'@'127.0.0.1' IDENTIFIED BY 'mobility';
		CREATE USER IF NOT EXISTS 'mobility'@'localhost' IDENTIFIED BY 'mobility';
		GRANT ALL ON mobility.* TO 'mobility'@'127.0.0.1';
		GRANT ALL ON mobility.* TO 'mobility'@'localhost';"
	$SQL mobility < src/main/resources/db/schema.sql
	$SQL mobility < src/main/resources/db/data.sql
	echo "database mobility created on 127.0.0.1:$DB_PORT"
fi
