#!/usr/bin/env bash
# Builds and runs the tests on a clean checkout: installs Debian's aapt and Android's
# framework-res.apk when they are missing, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends aapt android-framework-res
fi
mvn -B test "$@"
