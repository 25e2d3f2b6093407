#!/usr/bin/env bash
# Starts SilasWebMgrApp in the foreground: MariaDB and Redis (scripts/services.sh), the build, then the program
# from its main class, in this folder. It writes ./proc; delete that file to stop it.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B -q compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" com.lanrotro.webapi.SilasWebMgrApp
