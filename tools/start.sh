#!/bin/bash
# Starts the app as Android starts it, against the stand-in PPS server (stubs/server):
#   tools/start.sh            the launcher icon
#   tools/start.sh 'pps://payment/request?referenceno=...&merchantid=...&uniquetoken=...&callbackurl=...'   a deep link
# Builds, starts the server in the background (stopped at the end), then runs the app under Robolectric
# (stubs/launcher/launcher/AppLauncher.kt), which prints each screen and draws it under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."

mvn -B -q test-compile
if (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null; then echo "127.0.0.1:8089 is in use: stop what holds it first" >&2; exit 1; fi
mvn -B -q exec:java@pps-server &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 120); do
  (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null && break
  sleep 1
done
kill -0 $server 2>/dev/null || { echo "the PPS stand-in did not start" >&2; exit 1; }
mvn -B -q surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dpps.link="${1:-}"
