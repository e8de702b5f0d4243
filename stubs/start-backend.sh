#!/usr/bin/env bash
# Installs what the build and the backend stand-in need when it is missing (Debian's aapt,
# android-framework-res, unzip and PostgreSQL; the stand-in's npm packages), starts PostgreSQL,
# and (re)starts the stand-in (server.js, which reseeds its database) in the background on PORT.
set -euo pipefail
cd "$(dirname "$0")"
PORT="${PORT:-8080}"

missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || missing+=(postgresql)
command -v curl >/dev/null || missing+=(curl)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >/dev/null
fi

pg_lsclusters -h | grep -q . || pg_createcluster "$(ls /usr/lib/postgresql | sort -V | tail -n 1)" main >/dev/null
read -r pg_version pg_cluster pg_port _ < <(pg_lsclusters -h | head -n 1)
pg_ctlcluster "$pg_version" "$pg_cluster" start >/dev/null 2>&1 || true
as_postgres() { runuser -u postgres -- "$@"; }
as_postgres psql -p "$pg_port" -tAc "SELECT 1 FROM pg_roles WHERE rolname = 'lagarata'" | grep -q 1 ||
  as_postgres psql -p "$pg_port" -qc "CREATE ROLE lagarata LOGIN PASSWORD 'lagarata'"
as_postgres psql -p "$pg_port" -tAc "SELECT 1 FROM pg_database WHERE datname = 'lagarata'" | grep -q 1 ||
  as_postgres createdb -p "$pg_port" -O lagarata lagarata

[ -d node_modules ] || npm ci --no-audit --no-fund >/dev/null

pidfile=/tmp/lagarata-backend.pid
if [ -f "$pidfile" ]; then kill "$(cat "$pidfile")" 2>/dev/null || true; sleep 1; fi
DATABASE_URL="postgres://lagarata:lagarata@127.0.0.1:$pg_port/lagarata" PORT="$PORT" \
  nohup node server.js >/tmp/lagarata-backend.log 2>&1 &
echo $! >"$pidfile"

for _ in $(seq 1 60); do
  if curl -sf "http://127.0.0.1:$PORT/apps/lagarata/api/sports/" >/dev/null; then
    echo "backend stand-in on http://127.0.0.1:$PORT"
    exit 0
  fi
  sleep 1
done
cat /tmp/lagarata-backend.log
exit 1
