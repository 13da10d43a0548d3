#!/usr/bin/env bash
# Copies the sources into the folder the build compiles, less the files and folders named in the
# left-out list (one path a line, relative to the source folder, then '#' and the reason why).
# Run by Maven (exec-maven-plugin, phase generate-sources).
set -euo pipefail
src=$1 dest=$2 list=$3
rm -rf "$dest"; mkdir -p "$dest"
cp -a "$src/." "$dest/"
n=0
if [ -f "$list" ]; then
  while IFS= read -r line; do
    path=${line%%#*}; path=$(echo "$path" | xargs)
    [ -n "$path" ] || continue
    [ -e "$dest/$path" ] || { echo "filter-sources: $path in $list does not exist" >&2; exit 1; }
    rm -rf "${dest:?}/$path"; n=$((n + 1))
  done < "$list"
fi
echo "filter-sources: $(find "$dest" -name '*.java' -o -name '*.kt' | wc -l) source files, $n entries left out"
