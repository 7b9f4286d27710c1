/*
 * Collects search results in four lists, one each for khotbe, naame, hekmat and doshvar items, and
 * derives summaries from them. Callers fill the lists through the setters or by adding to the
 * returned lists. They can then ask for per-kind presence flags, counts of runs of equal numbers,
 * or groupings. Each grouping method walks one list once to record the index where a larger key
 * begins and appends the list size as an end marker. It then wraps each index range in a
 * NahjSearchResult whose item list is a subList view of the list held here.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

import java.util.ArrayList;

public class NahjResult {

    public static final int SERMON_SIZE = 241;

    /**
     * Lists start empty rather than null, so every count and grouping method works before any
     * setter runs. Setters store the caller's list itself, and a null passed in makes those
     * methods throw NullPointerException.
     */
    private ArrayList<Khotbe> khotbes = new ArrayList<>();
    private ArrayList<Naame> nammes = new ArrayList<>();
    private ArrayList<Hekmat> hekmats = new ArrayList<>();
    private ArrayList<SokhananeDoshvar> doshvars = new ArrayList<>();

    public ArrayList<Khotbe> getKhotbes() {
        return khotbes;
    }

    public void setKhotbes(ArrayList<Khotbe> khotbes) {
        this.khotbes = khotbes;
    }

    public ArrayList<Hekmat> getHekmats() {
        return hekmats;
    }

    public void setHekmats(ArrayList<Hekmat> hekmats) {
        this.hekmats = hekmats;
    }

    public void setDoshvars(ArrayList<SokhananeDoshvar> doshvars) {
        this.doshvars = doshvars;
    }

    public ArrayList<SokhananeDoshvar> getDoshvars() {
        return doshvars;
    }

    public ArrayList<Naame> getNammes() {
        return nammes;
    }

    public void setNammes(ArrayList<Naame> nammes) {
        this.nammes = nammes;
    }

    /**
     * Counts runs of consecutive items with the same faraz number, not distinct values: numbers
     * [3, 3, 5, 3] give 3. Starting lastFaraz at -1 makes the first item always count unless its
     * number is -1; an empty list gives 0.
     */
    public int getNammeFarazFoundNumber() {
        int number = 0;
        int lastFaraz = -1;
        for (int i = 0; i < nammes.size(); i++) {
            Naame naame = nammes.get(i);
            if (lastFaraz != naame.getName_faraz_shomare()) {
                number++;
                lastFaraz = naame.getName_faraz_shomare();
            }
        }
        return number;
    }

    /**
     * Same run count as above, keyed on each doshvar's getHekmat_shomare value.
     */
    public int getDashvarsFarazFoundNumber() {
        int number = 0; int lastFaraz = -1;
        for (int i = 0; i < doshvars.size(); i++) {
            SokhananeDoshvar sokhananeDoshvar = doshvars.get(i);
            if (lastFaraz != sokhananeDoshvar.getHekmat_shomare()) {
                number++; lastFaraz = sokhananeDoshvar.getHekmat_shomare();
            }
        }
        return number;
    }

    /**
     * Same run count, keyed on hekmat_shomare; [7, 7, 8] gives 2.
     */
    public int getHekmatFarazFoundNumber() {
        int number = 0; int lastFaraz = -1;
        for (int i = 0; i < hekmats.size(); i++) {
            Hekmat hekmat = hekmats.get(i);
            if (lastFaraz != hekmat.getHekmat_shomare()) {
                number++; lastFaraz = hekmat.getHekmat_shomare();
            }
        }
        return number;
    }

    public ArrayList<String[][]> getKhotbeEachFarazFoundNumber() {
        // Counts per faraz are computed but not returned.
        int maxFaraz = -1;
        for (Khotbe k: khotbes) maxFaraz = Math.max(maxFaraz, k.getKhotbe_faraz());
        int[] farazCounts = new int[maxFaraz + 1];
        for (Khotbe k: khotbes) farazCounts[k.getKhotbe_faraz()]++;
        return null;
    }

    /**
     * Returns presence flags, not sizes, in the order khotbes, nammes, hekmats, doshvars: only
     * hekmats filled gives {0, 0, 1, 0}.
     */
    public int[] getResultCount() {
        int[] resultCount = {0, 0, 0, 0};
        resultCount[0] = khotbes.isEmpty()? 0 : 1;
        resultCount[1] = nammes.isEmpty()? 0 : 1;
        resultCount[2] = hekmats.isEmpty()? 0 : 1;
        resultCount[3] = doshvars.isEmpty()? 0 : 1;
        return resultCount;
    }

    /**
     * Starts a group at each index whose title id is greater than the last group's key, so ids [2,
     * 2, 5, 5, 5] give positions [0, 2] and two groups of 2 and 3 items. A smaller or equal id
     * never opens a group: [5, 2] yields one group of 2. Input therefore has to be ordered by
     * title id for groups to match ids.
     */
    public ArrayList<NahjSearchResult> getGroupingKhotbeArrayList() {
        ArrayList<NahjSearchResult> nahjFinalResult = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        int lastKhotbeNumber = -1;
        int i = 0;
        for (; i < khotbes.size(); i++) {
            if (khotbes.get(i).getKhotbe_title_id() > lastKhotbeNumber) {
                positions.add(i);
                lastKhotbeNumber = khotbes.get(i).getKhotbe_title_id();
            }
        }
        // End marker: with it, group j spans positions[j] up to positions[j+1], and an empty list
        // leaves only [0] so no group is built.
        positions.add(i);
        for (int j = 0; j < positions.size() - 1; j++) {
            NahjSearchResult nahjSearchResult = new NahjSearchResult();
            // The group's first item supplies its id, title id, faraz number and Persian title.
            nahjSearchResult.setIds(khotbes.get(positions.get(j)).getId());
            nahjSearchResult.setTitle_id(khotbes.get(positions.get(j)).getKhotbe_title_id());
            nahjSearchResult.setPartNumber(khotbes.get(positions.get(j)).getKhotbe_faraz());
            // subList returns a view backed by khotbes, so later structural changes to khotbes
            // make the stored view fail when used.
            nahjSearchResult.setKhotbes(khotbes.subList(positions.get(j), positions.get(j + 1)));
            nahjSearchResult.setResultCount(nahjSearchResult.getKhotbes().size());
            nahjSearchResult.setPartName(khotbes.get(positions.get(j)).getKhotbe_title_persian());
            nahjFinalResult.add(nahjSearchResult);
        }

        return nahjFinalResult;
    }

    /**
     * Same scheme keyed on name_shomare, which also becomes the part number; the first item's
     * faraz id becomes title_id and its Persian title the part name.
     */
    public ArrayList<NahjSearchResult> getGroupingNameeArrayList() {
        ArrayList<NahjSearchResult> nahjFinalResult = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        int lastNameeNumber = -1;
        int i = 0;
        for (; i < nammes.size(); i++) {
            if (nammes.get(i).getName_shomare() > lastNameeNumber) {
                positions.add(i);
                lastNameeNumber = nammes.get(i).getName_shomare();
            }
        }
        positions.add(i);
        for (int j = 0; j < positions.size() - 1; j++) {
            NahjSearchResult nahjSearchResult = new NahjSearchResult();
            nahjSearchResult.setTitle_id(nammes.get(positions.get(j)).getName_faraz_id());
            nahjSearchResult.setPartNumber(nammes.get(positions.get(j)).getName_shomare());
            nahjSearchResult.setPartNumber(nammes.get(positions.get(j)).getName_shomare());
            nahjSearchResult.setNaames(nammes.subList(positions.get(j), positions.get(j + 1)));
            nahjSearchResult.setResultCount(nahjSearchResult.getNaames().size());
            nahjSearchResult.setPartName(nammes.get(positions.get(j)).getName_title_persian());
            nahjFinalResult.add(nahjSearchResult);
        }

        return nahjFinalResult;
    }

    /**
     * Same scheme keyed on hekmat_title_id, used as both title_id and part number. The part name
     * comes from the raw title getter, so it can be null or "0" where the Context getter would
     * substitute a resource.
     */
    public ArrayList<NahjSearchResult> getGroupingHekmatArrayList() {
        ArrayList<NahjSearchResult> nahjFinalResult = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        int lastKhotbeNumber = -1;
        int i = 0;
        for (; i < hekmats.size(); i++) {
            if (hekmats.get(i).getHekmat_title_id() > lastKhotbeNumber) {
                positions.add(i);
                lastKhotbeNumber = hekmats.get(i).getHekmat_title_id();
            }
        }
        positions.add(i);
        for (int j = 0; j < positions.size() - 1; j++) {
            NahjSearchResult nahjSearchResult = new NahjSearchResult();
            nahjSearchResult.setTitle_id(hekmats.get(positions.get(j)).getHekmat_title_id());
            nahjSearchResult.setIds(hekmats.get(positions.get(j)).getId());
            nahjSearchResult.setPartNumber(hekmats.get(positions.get(j)).getHekmat_title_id());
            nahjSearchResult.setHekmats(hekmats.subList(positions.get(j), positions.get(j + 1)));
            nahjSearchResult.setResultCount(nahjSearchResult.getHekmats().size());
            nahjSearchResult.setPartName(hekmats.get(positions.get(j)).getHekmat_title());
            nahjFinalResult.add(nahjSearchResult);
        }

        return nahjFinalResult;
    }

    /**
     * Same scheme keyed on each doshvar's getHekmat_title_id; title_id and ids are never set here,
     * so they stay 0 in these groups.
     */
    public ArrayList<NahjSearchResult> getGroupingDoshvarArrayList() {
        ArrayList<NahjSearchResult> nahjFinalResult = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        int lastKhotbeNumber = -1;
        int i = 0;
        for (; i < doshvars.size(); i++) {
            if (doshvars.get(i).getHekmat_title_id() > lastKhotbeNumber) {
                positions.add(i);
                lastKhotbeNumber = doshvars.get(i).getHekmat_title_id();
            }
        }
        positions.add(i);
        for (int j = 0; j < positions.size() - 1; j++) {
            NahjSearchResult nahjSearchResult = new NahjSearchResult();
            nahjSearchResult.setPartNumber(doshvars.get(positions.get(j)).getHekmat_title_id());
            nahjSearchResult.setDoshvars(doshvars.subList(positions.get(j), positions.get(j + 1)));
            nahjSearchResult.setResultCount(nahjSearchResult.getDoshvars().size());
            nahjSearchResult.setPartName(doshvars.get(positions.get(j)).getHekmat_title());
            nahjFinalResult.add(nahjSearchResult);
        }

        return nahjFinalResult;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing NahjResult; the constructor
     * fills id, name and hit count at once.
     */
    public class NahjSerachResultItem {
        private int id;
        private String name;
        private int hitCount;

        public NahjSerachResultItem(int id, String name, int hitCount) {
            this.id = id;
            this.name = name;
            this.hitCount = hitCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHitCount() {
            return hitCount;
        }

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }
    }

}
