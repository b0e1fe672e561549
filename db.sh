#!/bin/sh
# Starts PostgreSQL, creates the database (DB_NAME, default beebengkel; user postgres, password postgres)
# if needed and loads the schema.
set -e
cd "$(dirname "$0")"
db="${DB_NAME:-beebengkel}"
pg_ctlcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main start >/dev/null 2>&1 || true
runuser -u postgres -- psql -q -c "ALTER USER postgres PASSWORD 'postgres'"
runuser -u postgres -- psql -tAc "SELECT 1 FROM pg_database WHERE datname='$db'" | grep -q 1 \
    || runuser -u postgres -- createdb "$db"
PGOPTIONS=--client-min-messages=warning runuser -u postgres -- psql -q -d "$db" -v ON_ERROR_STOP=1 -f - < src/main/resources/db/schema.sql
