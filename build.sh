#!/bin/sh
# Builds the app and runs all its tests under Robolectric.
set -e
cd "$(dirname "$0")"
# Debian packages the build calls: aapt, Android 10's framework-res.apk, unzip (for the AARs), Maven
command -v aapt >/dev/null && command -v unzip >/dev/null && command -v mvn >/dev/null &&
  [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { apt-get update && apt-get install -y aapt android-framework-res unzip maven; }
mvn -B test "$@"
