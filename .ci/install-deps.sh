#!/usr/bin/env bash
# Installs what the build needs from Debian: aapt (resources and R) and the API 29 framework-res.apk.
set -euo pipefail
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null
