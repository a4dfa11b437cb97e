#!/usr/bin/env bash
# Starts the app the way a user does: builds it when needed, starts the backend stand-in (stubs/backend) with
# the data file, points the app's base URL at it and starts the app under Robolectric, which then reads the
# user's commands, one a line, from standard input (typed, or a script: ./run.sh data.json < script.txt).
# Usage: ./run.sh [data-file] [port]
set -euo pipefail
cd "$(dirname "$0")"
data=${1:-stubs/backend/sample-data.json}
port=${2:-8360}
if [ ! -f target/test-classpath.txt ] || [ -n "$(find src stubs tools pom.xml -newer target/test-classpath.txt -print -quit)" ]; then
  mvn -B -q test-compile </dev/null >&2
  touch target/test-classpath.txt
fi
cp="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
java -cp "$cp" standin.backend.BackendServer "$data" "$port" &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
sleep 1
java -Dfellow.base_url="http://127.0.0.1:$port/" -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 \
  -cp "$cp" com.daltanix.fellow.start.DeviceMain
