#!/bin/sh
# Starts the server stand-in on a free loopback port, then the app under Robolectric with the
# JVM proxy properties pointing at it (stubs/launcher/Launcher.java prints each screen).
cd "$(dirname "$0")/.." || exit 1
LOG=$(mktemp)
java stubs/server/CheckpointServer.java 0 >"$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; rm -f "$LOG"' EXIT
for i in $(seq 1 100); do
    PORT=$(sed -n 's/.*listening on 127\.0\.0\.1:\([0-9]*\).*/\1/p' "$LOG")
    [ -n "$PORT" ] && break
    sleep 0.2
done
[ -n "$PORT" ] || { cat "$LOG"; exit 1; }
echo "server stand-in on 127.0.0.1:$PORT"
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dlauncher.args="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT"
