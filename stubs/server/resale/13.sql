-- Rulings source 13 (<id>.sqlite), placeholder text: a small category tree (roots have
-- parent_id 0, parent_id is the third column, the level lists are ORDER BY [order]) and three
-- rows of content for each leaf category, stored in category order.
CREATE TABLE category (id INTEGER PRIMARY KEY, title TEXT, parent_id INTEGER, [order] INTEGER);
CREATE TABLE content (id INTEGER PRIMARY KEY, cat_id INTEGER, content TEXT, issue INTEGER);
INSERT INTO category (id, title, parent_id, [order]) VALUES
    (1, 'تقلید', 0, 1), (2, 'طهارت', 0, 2), (3, 'نماز', 0, 3),
    (4, 'آب', 2, 1), (5, 'وضو', 2, 2), (6, 'وقت نماز', 3, 1), (7, 'قبله', 3, 2);
WITH RECURSIVE k(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM k WHERE n < 3)
INSERT INTO content (cat_id, content, issue)
SELECT c.id, 'مسئله ' || (c.id * 10 + k.n) || ' رساله 13: متن نمونه حکم ' || c.title, c.id * 10 + k.n
FROM category c, k
WHERE NOT EXISTS (SELECT 1 FROM category d WHERE d.parent_id = c.id)
ORDER BY c.id, k.n;
