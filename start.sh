#!/bin/bash
# Starts the app as a person would: the stub server (stubs/server.py) on a free loopback port, then the
# app under Robolectric from its launcher intent, playing a person's actions from a file (default
# example.actions), or with "-" the actions typed on standard input (passed on through a named pipe:
# Surefire's forked JVM has no standard input). See README "Start".
# Usage: ./start.sh [ACTIONS|-] [more mvn options, e.g. -o]
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
trap 'kill $(jobs -p) 2>/dev/null; rm -f target/actions-$$' EXIT
if [ "${1:-}" = - ]; then
  actions=$PWD/target/actions-$$
  mkfifo "$actions"
  cat > "$actions" <&0 &
else
  actions=$(realpath "${1:-example.actions}")
fi
[ $# -gt 0 ] && shift
log=$PWD/target/server-$$.log
python3 -u stubs/server.py --port 0 > "$log" 2>&1 &
server=$!
until port=$(grep -om1 '127.0.0.1:[0-9]*' "$log" | cut -d: -f2) && [ -n "$port" ]; do
  kill -0 $server || { cat "$log"; exit 1; }
  sleep 0.1
done
mvn -q -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dsrh.server="http://127.0.0.1:$port/dfmeetserver" -Dactions="$actions" -Dserver.log="$log" "$@" < /dev/null
