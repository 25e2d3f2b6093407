#!/usr/bin/env bash
# Starts the services SilasWebMgrApp needs on this machine, MariaDB and Redis on 127.0.0.1,
# installing them from Debian's packages when missing, then creates the three databases
# named in src/main/resources/mysql/db-*.properties and loads the SQL shipped beside them.
#   scripts/services.sh          keep the data already there
#   scripts/services.sh --fresh  drop the three databases first (the tests use this)
set -euo pipefail
cd "$(dirname "$0")/.."
RES=src/main/resources/mysql

if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server redis-server
fi

if ! redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' --appendonly no \
        --logfile /tmp/silas-redis.log
fi

if ! mysqladmin --protocol=socket ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    if [ ! -d /var/lib/mysql/mysql ]; then
        mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
    fi
    nohup mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 \
        --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
        >/tmp/silas-mariadb.log 2>&1 &
fi
for _ in $(seq 1 60); do
    mysqladmin --protocol=socket ping >/dev/null 2>&1 && redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break
    sleep 1
done
mysqladmin --protocol=socket ping >/dev/null
redis-cli -h 127.0.0.1 ping >/dev/null

prop() { grep "^$2=" "$RES/db-$1.properties" | cut -d= -f2- | tr -d '\r'; }
for db in mgr center eshop; do
    schema=$(prop "$db" JDBC.schema); user=$(prop "$db" JDBC.username); pass=$(prop "$db" JDBC.password)
    if [ "${1:-}" = "--fresh" ]; then
        mysql --protocol=socket -e "DROP DATABASE IF EXISTS \`$schema\`"
    fi
    mysql --protocol=socket -e "CREATE DATABASE IF NOT EXISTS \`$schema\` DEFAULT CHARACTER SET utf8mb4;
        CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$pass';
        CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$pass';
        GRANT ALL ON \`$schema\`.* TO '$user'@'localhost';
        GRANT ALL ON \`$schema\`.* TO '$user'@'127.0.0.1';"
    for sql in "$RES/$db.sql" "$RES/$db-seed.sql"; do
        if [ -f "$sql" ]; then
            mysql --protocol=socket "$schema" < "$sql"
        fi
    done
done
echo "MariaDB and Redis are up on 127.0.0.1"
