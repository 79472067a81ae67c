#!/usr/bin/env bash
# Build step run by tools/aar-prep (from the repository root): see tools/android_prep.py.
set -euo pipefail
exec python3 tools/android_prep.py "$@"
