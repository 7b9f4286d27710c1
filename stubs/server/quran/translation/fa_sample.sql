-- Translation fa_sample (<id>.sqlite, table named by the id), placeholder text: one row per aye of
-- the Quran in aye order. LocalServer gives this script the temp table ayes(id, surah, aye).
CREATE TABLE fa_sample (id INTEGER PRIMARY KEY, surah_num INTEGER, aye_num INTEGER, content TEXT,
    language TEXT, people INTEGER);
INSERT INTO fa_sample (id, surah_num, aye_num, content, language, people)
SELECT id, surah, aye, 'ترجمه نمونه سوره ' || surah || ' آیه ' || aye, 'fa', 2
FROM ayes ORDER BY id;
