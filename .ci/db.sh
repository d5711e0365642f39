#!/usr/bin/env bash
# Starts the local PostgreSQL cluster and makes the program's database from scratch: the role
# and database of config.properties, then the schema and its seed. Run as root.
set -euo pipefail
cd "$(dirname "$0")/.."
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main
pg_ctlcluster "$ver" main start 2>/dev/null || true
for i in $(seq 1 30); do su postgres -c "pg_isready -q" && break; sleep 1; done
su postgres -c "psql -q -c \"DROP DATABASE IF EXISTS capture\""
su postgres -c "psql -q -c \"DROP ROLE IF EXISTS capture\""
su postgres -c "psql -q -c \"CREATE ROLE capture LOGIN PASSWORD 'capture'\""
su postgres -c "psql -q -c \"CREATE DATABASE capture OWNER capture\""
PGPASSWORD=capture psql -q -v ON_ERROR_STOP=1 -h localhost -U capture -d capture -f src/main/resources/db/schema.sql
