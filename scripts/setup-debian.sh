#!/usr/bin/env bash
# Debian packages the build needs, installed only where missing (run as root):
#   aapt                  -> aapt2, which compiles and links the resources
#   android-framework-res -> framework-res.apk (API 29), the framework resources aapt2 links against
#   unzip                 -> unpacks the AARs
set -euo pipefail
need=()
command -v aapt2 >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
