/*
 * Collects the Khotbe, Naame and Hekmat hits of one Nahj search and derives counts and per-part
 * groups from them. The counting methods walk a list once and count runs of equal numbers, so they
 * count distinct values only when equal values sit next to each other. The grouping methods cut
 * each list where the shomare rises above every earlier one and wrap each slice in a
 * NahjSearchResult. Those slices are subList views backed by the lists held here, so a list must
 * not be structurally changed while its groups are in use.
 */
package com.obbetra.ganjine.objects;

import java.util.ArrayList;

public class NahjResult {
    /**
     * Serves as the base offset of the fixed slice taken in getSokhanFarazFoundNumber.
     */
    public static final int SERMON_SIZE =241;
    private ArrayList<Khotbe> khotbes = new ArrayList<>();
    private ArrayList<Naame> nammes = new ArrayList<>();
    private ArrayList<Hekmat> hekmats = new ArrayList<>();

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

    public ArrayList<Naame> getNammes() {
        return nammes;
    }

    public void setNammes(ArrayList<Naame> nammes) {
        this.nammes = nammes;
    }

    //Tedade Faraz haye peyda shode Nammes
    public int getNammeFarazFoundNumber() {
        int number = 0;
        // Starting at -1 makes the first entry start a run. Only changes between neighbours are
        // counted, so faraz numbers 3,3,5,3 give 3, and an empty list gives 0.
        int lastKhotbeNumber = -1;
        for (int i = 0; i < nammes.size(); i++) {
            Naame naame = nammes.get(i);
            if (lastKhotbeNumber != naame.getName_faraz_shomare()) {
                number++;
                lastKhotbeNumber = naame.getName_faraz_shomare();
            }
        }
        return number;
    }

    //Tedade Faraz haye peyda shode Hekmat ha
    public int getHekmatFarazFoundNumber() {
        int number = 0;
        // Counts runs of equal hekmat_shomare in the same way, so an empty list gives 0.
        int lastKhotbeNumber = -1;
        for (int i = 0; i < hekmats.size(); i++) {
            Hekmat hekmat = hekmats.get(i);
            if (lastKhotbeNumber != hekmat.getHekmat_shomare()) {
                number++;
                lastKhotbeNumber = hekmat.getHekmat_shomare();
            }
        }
        return number;
    }

    //Tedade Faraz haye peyda shode Sokhan ha
    public int getSokhanFarazFoundNumber() {
        int number = 0;
        int lastKhotbeNumber = -1;
        // Copies the entries at indices 261 through 269 (241+20 inclusive up to 241+29 exclusive,
        // nine items) before counting. subList throws IndexOutOfBoundsException when hekmats holds
        // fewer than 270 entries.
        ArrayList<Hekmat> hekmatList = new ArrayList<>(hekmats.subList(SERMON_SIZE+20, SERMON_SIZE+29));
        for (int i = 0; i < hekmatList.size(); i++) {
            Hekmat hekmat = hekmatList.get(i);
            if (lastKhotbeNumber != hekmat.getHekmat_shomare()) {
                number++;
                lastKhotbeNumber = hekmat.getHekmat_shomare();
            }
        }
        return number;
    }
    //Shomaresh khotbe ha dar har faraz
    public ArrayList<String[][]> getKhotbeEachFarazFoundNumber() {
        int maxFaraz = 0;
        for (Khotbe khotbe : khotbes) {
            maxFaraz = Math.max(maxFaraz, khotbe.getKhotbe_faraz());
        }
        int[] arr = new int[maxFaraz + 1];
        for (Khotbe khotbe : khotbes) {
            arr[khotbe.getKhotbe_faraz()] += 1;
        }
        return null;
    }

    public int[] getResultCount() {
        // Gives one 0/1 flag per list, in the order khotbes, nammes, hekmats, telling whether each
        // list has any hit, not how many. For example, hits only in hekmats give {0,0,1}.
        int[] resultCount = {khotbes.isEmpty()?0:1, nammes.isEmpty()?0:1,hekmats.isEmpty()?0:1};
        return resultCount;
    }

    //Group kardan khotbe ha
    public ArrayList<NahjSearchResult> getGroupingKhotbeArrayList() {
        ArrayList<NahjSearchResult> nahjFinalResult = new ArrayList<>();
        NahjSearchResult nahjSearchResult;
        // placement collects the start index of each group, and after the loop it also gets the
        // list size to close the last group.
        ArrayList<Integer> placement = new ArrayList<>();
        int lastKhotbeNumber = -1;
        int i = 0;
        for (i = 0; i < khotbes.size(); i++) {
            // A group starts only when the shomare exceeds the largest seen so far, so a smaller
            // number out of order joins the previous group. For shomare 2,2,5,7,7, placement
            // becomes [0,2,3,5], which yields groups of 2, 1 and 2 items.
            if (khotbes.get(i).getKhotbe_shomare() > lastKhotbeNumber) {
                placement.add(i);
                lastKhotbeNumber = khotbes.get(i).getKhotbe_shomare();
            }
        }
        // For an empty list placement is just [0], so the loop below builds no group and an empty
        // list is returned.
        placement.add(i);
        for (int j = 0; j < placement.size() - 1; j++) {
            nahjSearchResult = new NahjSearchResult();
            nahjSearchResult.setPartNumber(khotbes.get(placement.get(j)).getKhotbe_shomare());
            // The group holds a view of khotbes between two boundaries, not a copy of it.
            nahjSearchResult.setKhotbes(khotbes.subList(placement.get(j), placement.get(j + 1)));
            nahjSearchResult.setResultCount(nahjSearchResult.getKhotbes().size());
            // The part number and part name both come from the first entry of each group.
            nahjSearchResult.setPartName(khotbes.get(placement.get(j)).getKhotbe_title_persian_simple());
            nahjFinalResult.add(nahjSearchResult);
        }
        return nahjFinalResult;

    }

    //Group kardan nammes ha
    public ArrayList<NahjSearchResult> getGroupingNameeArrayList() {
        ArrayList<NahjSearchResult> nahjFinalResult = new ArrayList<>();
        NahjSearchResult nahjSearchResult;
        ArrayList<Integer> placement = new ArrayList<>();
        int lastNameeNumber = -1;
        int i = 0;
        for (i = 0; i < nammes.size(); i++) {
            // Uses the same grouping as getGroupingKhotbeArrayList, keyed on name_shomare; the
            // part name is getName_title_persian_simple of each group's first entry.
            if (nammes.get(i).getName_shomare() > lastNameeNumber) {
                placement.add(i);
                lastNameeNumber = nammes.get(i).getName_shomare();
            }
        }
        placement.add(i);
        for (int j = 0; j < placement.size() - 1; j++) {
            nahjSearchResult = new NahjSearchResult();
            nahjSearchResult.setPartNumber(nammes.get(placement.get(j)).getName_shomare());
            nahjSearchResult.setNaames(nammes.subList(placement.get(j), placement.get(j + 1)));
            nahjSearchResult.setResultCount(nahjSearchResult.getNaames().size());
            nahjSearchResult.setPartName(nammes.get(placement.get(j)).getName_title_persian_simple());
            nahjFinalResult.add(nahjSearchResult);
        }
        return nahjFinalResult;

    }

    //Group kardan hekmat ha
    public ArrayList<NahjSearchResult> getGroupingHekmatArrayList() {
        ArrayList<NahjSearchResult> nahjFinalResult = new ArrayList<>();
        NahjSearchResult nahjSearchResult;
        ArrayList<Integer> placement = new ArrayList<>();
        int lastKhotbeNumber = -1;
        int i = 0;
        for (i = 0; i < hekmats.size(); i++) {
            // Uses the same grouping keyed on hekmat_shomare; the part name is getHekmat_title of
            // each group's first entry.
            if (hekmats.get(i).getHekmat_shomare() > lastKhotbeNumber) {
                placement.add(i);
                lastKhotbeNumber = hekmats.get(i).getHekmat_shomare();
            }
        }
        placement.add(i);
        for (int j = 0; j < placement.size() - 1; j++) {
            nahjSearchResult = new NahjSearchResult();
            nahjSearchResult.setPartNumber(hekmats.get(placement.get(j)).getHekmat_shomare());
            nahjSearchResult.setHekmats(hekmats.subList(placement.get(j), placement.get(j + 1)));
            nahjSearchResult.setResultCount(nahjSearchResult.getHekmats().size());
            nahjSearchResult.setPartName(hekmats.get(placement.get(j)).getHekmat_title());
            nahjFinalResult.add(nahjSearchResult);
        }
        return nahjFinalResult;

    }

    /**
     * As a non-static inner class, it can only be instantiated through an enclosing NahjResult
     * instance.
     */
    public class NahjSerachResultItem {
        private int id, hitCount;
        private String name;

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
