-- Translation en_sample (<id>.sqlite, table named by the id), placeholder text: one row per aye of
-- the Quran in aye order (the reader takes a surah's rows by list position). LocalServer gives
-- this script the temp table ayes(id, surah, aye).
CREATE TABLE en_sample (id INTEGER PRIMARY KEY, surah_num INTEGER, aye_num INTEGER, content TEXT,
    language TEXT, people INTEGER);
INSERT INTO en_sample (id, surah_num, aye_num, content, language, people)
SELECT id, surah, aye, 'Sample translation of surah ' || surah || ', verse ' || aye, 'en', 1
FROM ayes ORDER BY id;
