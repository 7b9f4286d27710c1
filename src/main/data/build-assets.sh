#!/usr/bin/env bash
# Makes the generated assets: the book databases (each a zip of the .db built from its committed
# SQL file, under the asset name the code copies) and the fonts (copies of a machine font under
# the names the code loads).
set -euo pipefail
out="$1"; here="$(cd "$(dirname "$0")" && pwd)"
font=/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf
mkdir -p "$out/app_font" "$out/arabic_font" "$out/persian_font"
for f in app_font/Yekan app_font/arial app_font/farhad \
         arabic_font/niloofar arabic_font/arabtype arabic_font/me_quran arabic_font/NoorZar \
         persian_font/zar persian_font/mitra persian_font/nazanin persian_font/yekan; do
  cp "$font" "$out/$f.ttf"
done
# The besmellah clip the Quran reader plays before the first verse for reciters whose files lack
# it: a placeholder of half a second of silent MP3 frames (MPEG-1 layer III, 128 kbit/s, mono).
mkdir -p "$out/audio"
for i in $(seq 20); do printf '\377\373\220\300'; head -c 413 /dev/zero; done > "$out/audio/besmallah.mp3"
# asset name : database file inside the zip : SQL file
while read -r asset db sql; do
  [ -f "$here/$sql" ] || continue
  tmp="$(mktemp -d)"
  sqlite3 "$tmp/$db" < "$here/$sql"
  (cd "$tmp" && zip -q -X "$out/$asset" "$db")
  rm -rf "$tmp"
done <<'LIST'
qurandb.mp3 quran.db quran.sql
sahifa.mp3 sahifa.db sahifa.sql
new_mafatih.mp3 new_mafatih.db new_mafatih.sql
Lightnahj_b.mp3 Lightnahj_b.db Lightnahj_b.sql
ajvabe.mp3 ajvabe.db ajvabe.sql
LIST
