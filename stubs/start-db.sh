#!/bin/bash
# Starts the local PostgreSQL that stands in for the warehouses dw1 and dw3, creates the login role
# and both databases named in src/main/resources/config.properties, and loads
# stubs/warehouse.sql, the stand-in for their staging functions, into each. Run as root; it can
# run again at any time.
set -e
cd "$(dirname "$0")"
if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
read -r version cluster port status _ <<< "$(pg_lsclusters -h | head -n 1)"
if [ "$status" != online ]; then
    pg_ctlcluster "$version" "$cluster" start
fi
runuser -u postgres -- psql -q -p "$port" -v ON_ERROR_STOP=1 <<'SQL'
SELECT 'CREATE ROLE param LOGIN PASSWORD ''param''' WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'param')\gexec
SELECT 'CREATE DATABASE ' || d || ' OWNER param' FROM unnest(ARRAY['dw1', 'dw3']) d
    WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = d)\gexec
SQL
for db in dw1 dw3; do
    PGPASSWORD=param PGOPTIONS="-c client_min_messages=warning" psql -q -h localhost -p "$port" -U param -d "$db" -v ON_ERROR_STOP=1 -f warehouse.sql
done
