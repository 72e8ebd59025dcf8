#!/bin/sh
# Starts the app under Robolectric: the launcher's photo picker is answered with the photo given
# here, the editor opens, and screenshots of both screens are written to the folder it prints.
set -e
[ -n "$1" ] || { echo "usage: ./start.sh PHOTO [OUTPUT_FOLDER]"; exit 2; }
photo=$(realpath "$1")
out=$(realpath -m "${2:-target/screenshots}")
cd "$(dirname "$0")"
./build.sh -q -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dphoto="$photo" -Dout="$out"
