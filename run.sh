#!/bin/sh
# Starts the program: the database first (db.sh), then the host stand-in's main window.
set -e
cd "$(dirname "$0")"
./db.sh
mvn -q compile exec:java "$@"
