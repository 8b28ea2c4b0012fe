#!/usr/bin/env bash
# Stand-in for the platform's MySQL server: installs Debian's mariadb-server when missing, starts it on localhost
# (no systemd: mysqld_safe in the background), waits until it answers, and creates SAT's databases and user
# from src/main/resources/sat-db.properties.
set -euo pipefail
cd "$(dirname "$0")/../.."
PROPS=src/main/resources/sat-db.properties
prop() { sed -n "s/^$1=//p" "$PROPS" | tail -1; }
SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    $SUDO apt-get update
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y mariadb-server
fi

admin() { $SUDO mariadb --protocol=socket -uroot "$@"; }

if ! admin -e "SELECT 1" >/dev/null 2>&1; then
    $SUDO mkdir -p /run/mysqld && $SUDO chown mysql:mysql /run/mysqld
    if [ ! -d /var/lib/mysql/mysql ]; then
        $SUDO mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
    fi
    $SUDO sh -c "nohup mysqld_safe --user=mysql --bind-address=127.0.0.1 --port=$(prop db.port) >/var/log/mariadb-sat.log 2>&1 &"
    for i in $(seq 1 60); do
        admin -e "SELECT 1" >/dev/null 2>&1 && break
        sleep 1
        [ "$i" = 60 ] && { echo "MariaDB did not answer; see /var/log/mariadb-sat.log" >&2; exit 1; }
    done
fi

USER=$(prop db.user); PW=$(prop db.password)
CUSTOMER_PREFIX=$(prop db.customer | sed 's/{0}.*//')
REPLICATOR=$(prop db.replicator); REPLICATOR=${REPLICATOR:-$(prop db.app)_replicator}
admin <<SQL
CREATE DATABASE IF NOT EXISTS \`$(prop db.app)\` CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS \`$(prop db.gr)\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$USER'@'localhost' IDENTIFIED BY '$PW';
CREATE USER IF NOT EXISTS '$USER'@'127.0.0.1' IDENTIFIED BY '$PW';
ALTER USER '$USER'@'localhost' IDENTIFIED BY '$PW';
ALTER USER '$USER'@'127.0.0.1' IDENTIFIED BY '$PW';
GRANT ALL PRIVILEGES ON \`$(prop db.app)\`.* TO '$USER'@'localhost', '$USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`$(prop db.gr)\`.* TO '$USER'@'localhost', '$USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`${REPLICATOR//_/\\_}\`.* TO '$USER'@'localhost', '$USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`${CUSTOMER_PREFIX//_/\\_}%\`.* TO '$USER'@'localhost', '$USER'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
echo "MariaDB is up on $(prop db.host):$(prop db.port), database $(prop db.app) for user $USER"
