-- Commentary t2 (<id>.sqlite), placeholder text: for each aye an info row (surah_id, aye_id =
-- aye number in the surah) and two paragraphs in content, joined on tafsir_id. LocalServer gives
-- this script the temp table ayes(id, surah, aye).
CREATE TABLE info (id INTEGER PRIMARY KEY, surah_id INTEGER, aye_id INTEGER, tafsir_id INTEGER);
CREATE TABLE content (id INTEGER PRIMARY KEY, tafsir_id INTEGER, content TEXT);
INSERT INTO info (id, surah_id, aye_id, tafsir_id) SELECT id, surah, aye, id FROM ayes ORDER BY id;
WITH RECURSIVE p(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM p WHERE n < 2)
INSERT INTO content (tafsir_id, content)
SELECT id, 'تفسیر مفسر دو، سوره ' || surah || ' آیه ' || aye || '، بند ' || p.n
FROM ayes, p ORDER BY id, p.n;
