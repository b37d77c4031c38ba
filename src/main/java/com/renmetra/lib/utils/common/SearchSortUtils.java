/*
 * Sorts and searches data held in maps and in lists of LinkedHashMap records. Maps are reordered
 * by key or value, and record lists by one field or by a '|'-separated path into nested maps.
 * Searches pick records whose field text contains a search string, or that hold given entries.
 * Three of the searches copy each record into instance fields (map, linkedHashMap, addToList) and
 * hand an anonymous comparator to Collections.binarySearch; those comparators return 0, so
 * binarySearch calls each one once per record, and the comparator body does the matching, appends
 * to the result list and ends the outer loop by setting icntr. Every such search overwrites these
 * shared fields, so an instance should run one search at a time.
 */
package com.renmetra.lib.utils.common;

import android.text.TextUtils;

import com.renmetra.lib.config.exception.LOGHB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchSortUtils {

    /**
     * Returns a new LinkedHashMap holding the same entries ordered by value; the input map is
     * read, not changed. Values must be mutually Comparable. Example: {a=3, b=1, c=2} gives {b=1,
     * c=2, a=3} when ascending and {a=3, c=2, b=1} when not. Equal values keep the input's
     * iteration order, since Collections.sort is stable.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map sortByValue(Map map, final boolean ascending) {
        Map result = new LinkedHashMap();
        try {
            // Entries are copied into a list because a map cannot be sorted in place; a null map
            // throws here and ends in the catch with an empty result.
            List list = new LinkedList(map.entrySet());
            Collections.sort(list, new Comparator() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(Object object1, Object object2) {
                    // Descending order comes from swapping which entry's value calls compareTo,
                    // not from negating the result.
                    return ascending ? ((Comparable) ((Map.Entry) (object1)).getValue())
                            .compareTo(((Map.Entry) (object2)).getValue()) : ((Comparable) ((Map.Entry) (object2)).getValue())
                            .compareTo(((Map.Entry) (object1)).getValue());
                }
            });
            // Reinserting in sorted order is what orders the result, because LinkedHashMap
            // iterates in insertion order. Keys are unique, so no put overwrites another.
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                result.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            // A value that is null or not Comparable throws inside the sort, before any put, so a
            // failure returns an empty map rather than a partly filled one.
            LOGHB.e("Error", e.getMessage());
        }
        return result;
    }

    /**
     * Same as sortByValue but orders entries by key, so keys must be mutually Comparable. Example:
     * {b=1, a=2} ascending gives {a=2, b=1}. A null map or a failing comparison is logged and
     * yields an empty map.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map sortByKey(Map map, final boolean ascending) {
        Map result = new LinkedHashMap();
        try {
            List list = new LinkedList(map.entrySet());
            Collections.sort(list, new Comparator() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(Object object1, Object object2) {
                    return ascending ? ((Comparable) ((Map.Entry) (object1)).getKey())
                            .compareTo(((Map.Entry) (object2)).getKey()) : ((Comparable) ((Map.Entry) (object2)).getKey())
                            .compareTo(((Map.Entry) (object1)).getKey());
                }
            });
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                result.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            LOGHB.e("Error", e.getMessage());
        }
        return result;
    }

    /**
     * Running match count shared by the search methods. The searches that apply a limit reset it
     * when they start.
     */
    int totalsearchresults = 0;
    /**
     * searchKey and enteredValueforSearch hold the current call's arguments so the anonymous
     * comparators, which read fields, can see them.
     */
    String searchKey = "";
    String enteredValueforSearch = "";
    private ArrayList<LinkedHashMap<String, Object>> searchResultLinkedList;

    /**
     * The record view the comparators test. getSearchResults resets it to the current record's
     * search copy, and its '|' path comparator then moves it down into nested maps.
     */
    Map map = null;
    LinkedHashMap<String, Object> linkedHashMap = null;
    /**
     * Full copy of the current record; this, not the search copy, is what a match appends.
     */
    LinkedHashMap<String, Object> addToList = null;

    /**
     * Returns copies of the records whose searchBy field contains searchText, compared in
     * lowercase with the search text trimmed, stopping after noofresult matches. searchBy may be
     * one key, the word all to match against every value, or a path joined with '|'. Keys in
     * keysTobeSkipped are removed from the matched view only, so they cannot cause a match but
     * still appear in the returned records.
     */
    public ArrayList<LinkedHashMap<String, Object>> getSearchResults(ArrayList<LinkedHashMap<String, Object>> recordList,
            final String searchBy, final String searchText, final long noofresult, String[] keysTobeSkipped) {
        searchResultLinkedList = new ArrayList<LinkedHashMap<String, Object>>();
        searchKey = searchBy;
        enteredValueforSearch = searchText;
        // The count is reset on each call so the limit applies to this call alone.
        totalsearchresults = 0;
        try {
            // A null recordList throws here and is caught, returning an empty list.
            sizelinkedHashmap = recordList.size();
            for (icntr = 0; icntr < sizelinkedHashmap; icntr++) {

                // Two copies per record: this one loses the skipped keys and is what the
                // comparators search, and the next stays whole and is what gets returned. Both are
                // shallow, so nested maps are shared with the input.
                linkedHashMap = new LinkedHashMap<>(recordList.get(icntr));
                addToList = new LinkedHashMap<>(recordList.get(icntr));
                if (keysTobeSkipped != null) {
                    int size = keysTobeSkipped.length;
                    for (int i = 0; i < size; i++) {
                        if (linkedHashMap.containsKey(keysTobeSkipped[i].toString())) {
                            linkedHashMap.remove(keysTobeSkipped[i].toString());
                        }
                    }
                }
                // map must be reset for every record because the '|' comparator reassigns it to
                // nested maps while walking the path.
                map = linkedHashMap;
                List list = new LinkedList(map.entrySet());

                // The comparator is only used for its side effects on the current record; its result is ignored.
                if (searchKey.contains("|")) {
                    // Every compare call here returns 0, so binarySearch stops at its first probe;
                    // on the non-empty recordList that means the body runs exactly once per
                    // record, against the current map.
                    Collections.binarySearch(recordList, linkedHashMap, new Comparator() {
                        @SuppressWarnings({"unchecked", "static-access"})
                        @Override
                        public int compare(Object object1, Object object2) {
                            // keyData is treated as a path: each piece before the last descends
                            // one level, and the last piece names the field to test. For pieces a
                            // and b, a record {a={b=Rome}} is tested on its value Rome.
                            String keyData[] = StringUtils.split("|", searchKey);
                            int lenkeyData = keyData.length;
                            for (int i = 0; i < lenkeyData; i++) {
                                if (i == lenkeyData - 1) {
                                    if (map.containsKey(keyData[i]) && map.get(keyData[i]) != null) {
                                        compareWithContainerValue = map.get(keyData[i]).toString().toLowerCase();

                                        // A blank search text adds nothing in this path.
                                        if (!enteredValueforSearch.toLowerCase().trim().equalsIgnoreCase("")) {
                                            if (compareWithContainerValue.contains(enteredValueforSearch.trim().toLowerCase())) {
                                                searchResultLinkedList.add(addToList);
                                                totalsearchresults++;
                                                // Uses an exact equality test, so a limit of zero or
                                                // less never stops the scan.
                                                if (totalsearchresults == noofresult) {
                                                    // Setting icntr to the size ends the outer for loop:
                                                    // after compare returns, icntr++ makes it larger
                                                    // than the size, so the loop test fails.
                                                    icntr = sizelinkedHashmap;
                                                }
                                            }
                                        } else if (searchKey.equalsIgnoreCase("all")) {
                                            Collection col = map.values();

                                            String temp = (col).toString().toLowerCase();
                                            if (temp.toString().toLowerCase().contains(enteredValueforSearch)) {
                                                searchResultLinkedList.add(addToList);
                                            }
                                            if (totalsearchresults == noofresult) {
                                                icntr = sizelinkedHashmap;
                                            }
                                        }

                                    }

                                } else {
                                    // If the value at an intermediate piece is not a
                                    // LinkedHashMap, map stays at the current level and the next
                                    // piece is looked up there.
                                    if (map.get(keyData[i]) instanceof LinkedHashMap) {
                                        map = (LinkedHashMap) map.get(keyData[i]);

                                    }
                                }
                            }
                            return 0;
                        }
                    });
                } else {
                    Collections.binarySearch(recordList, linkedHashMap, new Comparator() {
                        @SuppressWarnings({"unchecked", "static-access"})
                        @Override
                        public int compare(Object object1, Object object2) {
                            // Single-key test: the field must exist with a non-null value.
                            // Example: searchText " Ro " trims to ro and matches Rome, read as
                            // rome.
                            if (map.containsKey(searchKey) && map.get(searchKey) != null) {
                                compareWithContainerValue = map.get(searchKey).toString().toLowerCase();

                                if (!enteredValueforSearch.toLowerCase().trim().equalsIgnoreCase("")) {
                                    if (compareWithContainerValue.contains(enteredValueforSearch.trim().toLowerCase())) {
                                        searchResultLinkedList.add(addToList);
                                        totalsearchresults++;
                                        if (totalsearchresults == noofresult) {
                                            icntr = sizelinkedHashmap;
                                        }
                                    }
                                }
                            } else if (searchKey.equalsIgnoreCase("all")) {
                                // All mode, reached when the record has no non-null all field: the
                                // values are joined by the collection's toString, e.g. [ann, rome]
                                // for {name=Ann, city=Rome}, and that text is searched for the
                                // trimmed search text. A blank text trims to an empty string,
                                // which every joined string contains, so each record matches until
                                // the limit is reached.
                                Collection col = map.values();

                                String temp = (col).toString().toLowerCase();
                                if (temp.toString().toLowerCase().contains(enteredValueforSearch.trim().toLowerCase())) {
                                    searchResultLinkedList.add(addToList);
                                    totalsearchresults++;
                                }
                                if (totalsearchresults == noofresult) {
                                    icntr = sizelinkedHashmap;
                                }
                            }
                            return 0;
                        }
                    });
                }
            }

        } catch (Exception e) {
            // Any exception ends the whole search; the matches found before it are still returned.
            LOGHB.e("getSearchResults()", e.getMessage());
        }
        return searchResultLinkedList;

    }

    /**
     * Result list for doSearching and doMultipleKeySearching; each call replaces it.
     */
    private ArrayList<Object> listSearchResult;

    /**
     * Works like the single-key path of getSearchResults, but takes a list of Objects that must be
     * LinkedHashMaps, has no skipped keys, and a null or empty searchText matches nothing. Matches
     * are shallow copies of the records, capped at noofresult.
     */
    @SuppressWarnings("static-access")
    public ArrayList<Object> doSearching(ArrayList<Object> recordList,
            final String searchBy, final String searchText, final long noofresult) {
        listSearchResult = new ArrayList<>();
        searchResultLinkedList = new ArrayList<LinkedHashMap<String, Object>>();
        searchKey = searchBy;
        enteredValueforSearch = searchText;
        totalsearchresults = 0;
        try {
            sizelinkedHashmap = recordList.size();
            for (icntr = 0; icntr < sizelinkedHashmap; icntr++) {
                // An element that is not a LinkedHashMap, or is null, throws here and ends the
                // search through the catch.
                LinkedHashMap<String, Object> temp = new LinkedHashMap<>((LinkedHashMap<String, Object>) recordList.get(icntr));
                // The search copy holds only the searchBy entry, or every entry when searchBy is
                // "all" and the record has no "all" key.
                linkedHashMap = new LinkedHashMap<>();
                if (temp.containsKey(searchBy)) {
                    linkedHashMap.put(searchBy, temp.get(searchBy));
                } else if (searchBy.equalsIgnoreCase("all")) {
                    linkedHashMap.putAll(temp);
                }
                addToList = new LinkedHashMap<>((LinkedHashMap<String, Object>) recordList.get(icntr));
                map = linkedHashMap;
                // As in getSearchResults, each compare returns 0, so this body runs once per
                // record.
                Collections.binarySearch(recordList, linkedHashMap,
                        new Comparator() {
                            @SuppressWarnings({"unchecked", "static-access"})
                            @Override
                            public int compare(Object object1, Object object2) {
                                if (map.containsKey(searchKey)
                                        && map.get(searchKey) != null) {
                                    compareWithContainerValue = map.get(
                                            searchKey).toString()
                                            .toLowerCase();

                                    // A search text of only spaces is not empty but trims to an
                                    // empty string, so it matches every record whose field is
                                    // non-null.
                                    if (!TextUtils.isEmpty(enteredValueforSearch)
                                            && (compareWithContainerValue
                                            .contains(enteredValueforSearch.trim()
                                                    .toLowerCase()))) {
                                        listSearchResult.add(addToList);
                                        totalsearchresults++;
                                        if (totalsearchresults == noofresult) {
                                            icntr = sizelinkedHashmap;
                                        }
                                    }
                                } else {
                                    // Reached when the record lacks a non-null searchKey field;
                                    // only all mode can still match from here.
                                    if (searchKey.equalsIgnoreCase("all")) {
                                        Collection col = map.values();

                                        String temp = (col).toString()
                                                .toLowerCase();
                                        if (!TextUtils.isEmpty(enteredValueforSearch)
                                                && temp.toString().toLowerCase()
                                                .contains(enteredValueforSearch.trim().toLowerCase())) {
                                            listSearchResult.add(addToList);
                                            totalsearchresults++;
                                        }
                                        if (totalsearchresults == noofresult) {
                                            icntr = sizelinkedHashmap;
                                        }
                                    }
                                }
                                return 0;
                            }
                        });
            }

        } catch (Exception e) {
            LOGHB.e("doSearching()", e.getMessage());
        }
        return listSearchResult;

    }

    /**
     * Searches several fields at once: a record matches when any key that StringUtils.split yields
     * for searchBy holds a value whose lowercase text contains the trimmed, lowercase searchText.
     * Matching records are returned as shallow copies, up to noofresult of them.
     */
    @SuppressWarnings("static-access")
    public ArrayList<Object> doMultipleKeySearching(ArrayList<Object> recordList, final String searchBy, final String searchText, final long noofresult) {
        listSearchResult = new ArrayList<>();
        searchResultLinkedList = new ArrayList<LinkedHashMap<String, Object>>();
        searchKey = searchBy;
        enteredValueforSearch = searchText;
        totalsearchresults = 0;

        // A null or empty recordList is returned as passed; otherwise the return value is the new
        // result list, even when the search fails part-way.
        if (recordList != null && !recordList.isEmpty()) {

            try {
                sizelinkedHashmap = recordList.size();
                for (icntr = 0; icntr < sizelinkedHashmap; icntr++) {
                    LinkedHashMap<String, Object> temp = new LinkedHashMap<>((LinkedHashMap<String, Object>) recordList.get(icntr));
                    linkedHashMap = new LinkedHashMap<>();

                    // The split runs once per record; strKey is captured by the comparator below,
                    // which walks the same keys in order.
                    String strKey[] = StringUtils.split("|", searchBy);
                    for (String strKeyValue : strKey) {
                        // Only the listed keys that the record holds are copied, so the comparator
                        // sees nothing else.
                        if (temp.containsKey(strKeyValue)) {
                            linkedHashMap.put(strKeyValue, temp.get(strKeyValue));
                        }
                    }

                    addToList = new LinkedHashMap<>((LinkedHashMap<String, Object>) recordList.get(icntr));
                    map = linkedHashMap;
                    Collections.binarySearch(recordList, linkedHashMap, new Comparator() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public int compare(Object object1, Object object2) {
                            // Keys are tried in the order given; the first match adds the record
                            // and break stops the loop, so a record matching two keys is added
                            // once.
                            for (String strKeyValue : strKey) {
                                if (map.containsKey(strKeyValue)
                                        && !TextUtils.isEmpty(String.valueOf(map.get(strKeyValue)))) {
                                    compareWithContainerValue = map.get(
                                            strKeyValue).toString()
                                            .toLowerCase();

                                    if (!TextUtils.isEmpty(enteredValueforSearch)
                                            && (compareWithContainerValue
                                            .contains(enteredValueforSearch.trim()
                                                    .toLowerCase()))) {
                                        listSearchResult.add(addToList);
                                        totalsearchresults++;
                                        if (totalsearchresults == noofresult) {
                                            icntr = sizelinkedHashmap;
                                        }
                                        break;
                                    }
                                }
                            }
                            return 0;
                        }
                    });
                }

            } catch (Exception e) {
                LOGHB.e("doSearching()", e.getMessage());
            }

            // recordList now refers to the matches, so an empty result replaces a non-empty input.
            recordList = listSearchResult;
        }
        return recordList;

    }

    /**
     * Sorts the list in place by the String value at key, ignoring case, and returns the same
     * list. orderAscDesc true gives Z-to-A order and false gives A-to-Z. A key containing '|' is a
     * path into nested maps, walked as in getSearchResults.
     */
    public ArrayList<LinkedHashMap<String, Object>> sortHasMapArrayList(ArrayList<LinkedHashMap<String, Object>> arraLinkedHashMaps, final String key, final boolean orderAscDesc) {
        if (key.contains("|")) {
            Collections.sort(arraLinkedHashMaps, new Comparator<LinkedHashMap<String, Object>>() {
                @Override
                public int compare(LinkedHashMap<String, Object> lhm1, LinkedHashMap<String, Object> lhm2) {
                    int returnResult = 0;
                    String keyData[] = StringUtils.split("|", key);
                    int lenkeyData = keyData.length;
                    for (int i = 0; i < lenkeyData; i++) {
                        if (i == lenkeyData - 1) {


                            // If either record lacks the last piece, the pair compares as equal
                            // (0).
                            if (!lhm1.containsKey(keyData[i]) || !lhm2.containsKey(keyData[i])) {
                                break;
                            }

                            // With true, lhm2 calls compareToIgnoreCase on lhm1, reversing the
                            // order: for apple and Banana the result is positive, so Banana sorts
                            // first.
                            if (orderAscDesc) {
                                if (lhm1.get(keyData[i]) != null
                                        && lhm2.get(keyData[i]) != null) {
                                    // Values must be Strings; any other type throws
                                    // ClassCastException, which is not caught here and reaches the
                                    // caller. A null on either side leaves the result at 0.
                                    returnResult = ((String) lhm2.get(keyData[i]))
                                            .compareToIgnoreCase((String) lhm1.get(keyData[i]));
                                }
                            } else {
                                if (lhm1.get(keyData[i]) != null
                                        && lhm2.get(keyData[i]) != null) {
                                    returnResult = ((String) lhm1.get(keyData[i]))
                                            .compareToIgnoreCase((String) lhm2.get(keyData[i]));
                                }
                            }
                        } else {
                            // Descent happens only when both records hold a LinkedHashMap at this
                            // piece; otherwise both stay at the current level.
                            if (lhm1.get(keyData[i]) instanceof LinkedHashMap && lhm2.get(keyData[i]) instanceof LinkedHashMap) {
                                lhm1 = (LinkedHashMap<String, Object>) lhm1.get(keyData[i]);
                                lhm2 = (LinkedHashMap<String, Object>) lhm2.get(keyData[i]);
                            }
                        }

                    }
                    return returnResult;
                }
            });
        } else {
            Collections.sort(arraLinkedHashMaps, new Comparator<LinkedHashMap<String, Object>>() {
                @Override
                public int compare(LinkedHashMap<String, Object> lhm1, LinkedHashMap<String, Object> lhm2) {
                    int returnResult = 0;
                    // A record missing key, or holding null there, compares as equal to any other
                    // record.
                    if (lhm1.containsKey(key) && lhm2.containsKey(key)) {
                        if (orderAscDesc) {
                            if (lhm1.get(key) != null
                                    && lhm2.get(key) != null) {
                                returnResult = ((String) lhm2.get(key))
                                        .compareToIgnoreCase((String) lhm1.get(key));
                            }
                        } else {
                            if (lhm1.get(key) != null
                                    && lhm2.get(key) != null) {
                                returnResult = ((String) lhm1.get(key))
                                        .compareToIgnoreCase((String) lhm2.get(key));
                            }
                        }
                    }
                    return returnResult;
                }
            });
        }

        return arraLinkedHashMaps;
    }

    /**
     * Sorts the list in place and returns it. With a '|' path it works like sortHasMapArrayList,
     * including the direction of orderAscDesc, but accepts values of any type.
     */
    public ArrayList<Object> sortObjectArrayList(ArrayList<Object> arraLinkedHashMaps, final String key, final boolean orderAscDesc) {
        if (key.contains("|")) {
            Collections.sort(arraLinkedHashMaps, new Comparator<Object>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(Object lhm11, Object lhm22) {
                    int returnResult = 0;
                    // Elements must be LinkedHashMaps; anything else throws ClassCastException out
                    // of the sort.
                    LinkedHashMap<String, Object> lhm1 = (LinkedHashMap<String, Object>) lhm11;
                    LinkedHashMap<String, Object> lhm2 = (LinkedHashMap<String, Object>) lhm22;
                    String keyData[] = StringUtils.split("|", key);
                    int lenkeyData = keyData.length;
                    for (int i = 0; i < lenkeyData; i++) {
                        if (i == lenkeyData - 1) {
                            // A missing last piece on either side makes the pair equal.
                            if (!lhm1.containsKey(keyData[i]) || !lhm2.containsKey(keyData[i])) {
                                break;
                            }
                            if (orderAscDesc) {
                                // String.valueOf turns null into the text null, so only
                                // empty-string values are left uncompared, and a null value sorts
                                // as the word null.
                                if (!TextUtils.isEmpty(String.valueOf(lhm1.get(keyData[i]))) && !TextUtils.isEmpty(String.valueOf(lhm2.get(keyData[i])))) {
                                    // Both branches compare values through String.valueOf, so
                                    // numbers and other non-String values sort as their text.
                                    returnResult = (String.valueOf(lhm2.get(keyData[i])))
                                            .compareToIgnoreCase(String.valueOf(lhm1.get(keyData[i])));
                                }
                            } else {
                                if (!TextUtils.isEmpty(String.valueOf(lhm1.get(keyData[i]))) && !TextUtils.isEmpty(String.valueOf(lhm2.get(keyData[i])))) {
                                    returnResult = (String.valueOf(lhm1.get(keyData[i])))
                                            .compareToIgnoreCase(String.valueOf(lhm2.get(keyData[i])));
                                }
                            }
                        } else {
                            if (lhm1.get(keyData[i]) instanceof LinkedHashMap && lhm2.get(keyData[i]) instanceof LinkedHashMap) {
                                lhm1 = (LinkedHashMap<String, Object>) lhm1.get(keyData[i]);
                                lhm2 = (LinkedHashMap<String, Object>) lhm2.get(keyData[i]);
                            }
                        }


                    }
                    return returnResult;
                }
            });
        } else {
            // Plain key: always ascending by String.compareTo on the value text, which is
            // case-sensitive. Example: Zed sorts before apple, since uppercase letters have lower
            // code points. A missing or null value sorts as the text null.
            Collections.sort(arraLinkedHashMaps, new Comparator<Object>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(Object lhm11, Object lhm22) {
                    LinkedHashMap<String, Object> lhm1 = (LinkedHashMap<String, Object>) lhm11;
                    LinkedHashMap<String, Object> lhm2 = (LinkedHashMap<String, Object>) lhm22;
                    String lhsvalue = String.valueOf(lhm1.get(key));
                    String rhsvalue = String.valueOf(lhm2.get(key));
                    return lhsvalue.compareTo(rhsvalue);
                }
            });
        }

        return arraLinkedHashMaps;
    }

    /**
     * Comparator that reports every pair as equal; with the stable Collections.sort it leaves a
     * list in its current order. As an inner class, it needs an enclosing SearchSortUtils instance
     * to be constructed.
     */
    public class SearchSortCompare implements Comparator<LinkedHashMap<String, Object>> {

        @Override
        public int compare(LinkedHashMap<String, Object> lhm1, LinkedHashMap<String, Object> lhm2) {
            return 0;
        }

    }

    /**
     * Map handed to SortedDataAndKey; each sortHasMapArrayListWithKey call replaces it, so an
     * earlier result keeps its own map.
     */
    private LinkedHashMap<String, String> data;

    /**
     * Sorts in place with the single-key rule of sortHasMapArrayList, even when key holds '|', and
     * wraps the sorted list together with data. orderAscDesc true gives Z-to-A order.
     */
    public SortedDataAndKey sortHasMapArrayListWithKey(ArrayList<LinkedHashMap<String, Object>> arraLinkedHashMaps, final String key, final boolean orderAscDesc) {
        LOGHB.d("sortHasMapArrayList", "YES");
        data = new LinkedHashMap<String, String>();
        Collections.sort(arraLinkedHashMaps, new Comparator<LinkedHashMap<String, Object>>() {

            @Override
            public int compare(LinkedHashMap<String, Object> lhm1, LinkedHashMap<String, Object> lhm2) {

                int returnResult = 0;
                if (lhm1.containsKey(key) && lhm2.containsKey(key)) {
                    if (orderAscDesc) {
                        if (lhm1.get(key) != null
                                && lhm2.get(key) != null) {
                            // Values at key must be Strings; other types throw ClassCastException
                            // out of this method.
                            returnResult = ((String) lhm2.get(key))
                                    .compareToIgnoreCase((String) lhm1.get(key));
                        }
                    } else {
                        if (lhm1.get(key) != null
                                && lhm2.get(key) != null) {
                            returnResult = ((String) lhm1.get(key))
                                    .compareToIgnoreCase((String) lhm2.get(key));
                        }
                    }
                }
                return returnResult;
            }
        });
        return new SortedDataAndKey(arraLinkedHashMaps, data);
    }

    /**
     * Pairs a sorted record list with a key map; both are held by reference, so later changes to
     * the list show through getMainData.
     */
    public class SortedDataAndKey {
        ArrayList<LinkedHashMap<String, Object>> mainData;
        LinkedHashMap<String, String> sortedKeys;


        public SortedDataAndKey(ArrayList<LinkedHashMap<String, Object>> mainData,
                                LinkedHashMap<String, String> sortedKeys) {
            super();
            this.mainData = mainData;
            this.sortedKeys = sortedKeys;
        }

        public ArrayList<LinkedHashMap<String, Object>> getMainData() {
            return mainData;
        }

        public LinkedHashMap<String, String> getSortedKeys() {
            return sortedKeys;
        }


    }

    /**
     * Loop bound and index for the binarySearch-based searches. They are fields, not locals, so
     * that a comparator can end the outer loop by setting icntr to sizelinkedHashmap.
     */
    int sizelinkedHashmap = 0;
    int icntr = 0;
    /**
     * Lowercase text of the field being tested, written by the comparators.
     */
    String compareWithContainerValue = "";

    /**
     * Wraps searchBy and searchText in a one-entry probe and runs binarySearch with it. The index
     * found is discarded and the list is not changed, so recordList is returned as passed.
     */
    public ArrayList<LinkedHashMap<String, Object>> getBinarySearchrecord(ArrayList<LinkedHashMap<String, Object>> recordList, final String searchBy, final String searchText, final int noofresult) {
        LinkedHashMap<String, Object> c = new LinkedHashMap<String, Object>();
        c.put(searchBy, searchText);
        Collections.binarySearch(recordList, c, new Comparator<LinkedHashMap<String, Object>>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(LinkedHashMap<String, Object> object1, LinkedHashMap<String, Object> object2) {

                // The comparator ignores the probe: it returns 1 when the list element has a
                // non-null searchBy value and holds searchText as any of its values, and 0
                // otherwise.
                if (object1.containsKey(searchBy) && object1.get(searchBy) != null) {
                    if (object1.containsValue(searchText)) {
                        return 1;
                    }
                }
                return 0;
            }
        });
        return recordList;
    }

    /**
     * Returns the original records whose searchBy value contains searchText, case-sensitive. Each
     * record is tested once.
     */
    public ArrayList<LinkedHashMap<String, Object>> getSearchresultdata(ArrayList<LinkedHashMap<String, Object>> recordList, final String searchBy, final String searchText, final int noofresult) {

        // totalsearchresults is not reset here, so it keeps counting on from earlier calls.
        searchResultLinkedList = new ArrayList<LinkedHashMap<String, Object>>();
        searchKey = searchBy;
        enteredValueforSearch = searchText;
        Iterator<LinkedHashMap<String, Object>> iteratorList = recordList
                .iterator();
        while (iteratorList.hasNext()) {
            @SuppressWarnings("unchecked")
            LinkedHashMap<String, Object> linkedHashMap = iteratorList.next();
            // The fields linkedHashMap and map are left pointing at the last record after the
            // loop.
            this.linkedHashMap = linkedHashMap;
            map = linkedHashMap;
            // A null element throws here and reaches the caller, as there is no catch.
            List list = new LinkedList(map.entrySet());
            // A null value becomes the text null, so a search for nul matches it.
            if (map.containsKey(searchKey) && String.valueOf(map.get(searchKey)).contains(enteredValueforSearch)) {
                searchResultLinkedList.add(linkedHashMap);
                totalsearchresults++;
            }
        }
        return searchResultLinkedList;


    }

    int cnt = 0;
    int cntl = 0;
    private ArrayList<Object> listSinglekeySearchResult;

    /**
     * Case-sensitive contains test on one key. Null elements are skipped. noofresult is not used,
     * and each record is tested once, as in getSearchresultdata.
     */
    public ArrayList<Object> doSingleKeySearching(ArrayList<Object> recordList, final String searchBy, final String searchText, final int noofresult) {
        // The result holds the original records, not copies.
        listSinglekeySearchResult = new ArrayList<>();
        searchByKey = searchBy;
        inputSearchValue = searchText;
        for (Object object : recordList) {
            // An element that is not a LinkedHashMap throws ClassCastException to the caller.
            LinkedHashMap<String, Object> tempObject = (LinkedHashMap<String, Object>) object;

            if (tempObject != null) {
                linkedHashMap = tempObject;
                map = linkedHashMap;
                List list = new LinkedList(map.entrySet());
                if (map.containsKey(searchByKey) && String.valueOf(map.get(searchByKey)).contains(inputSearchValue)) {
                    listSinglekeySearchResult.add(linkedHashMap);
                }
            }
        }
        return listSinglekeySearchResult;
    }


    /**
     * Hold doSingleKeySearching's arguments and keep them after the call.
     */
    private String searchByKey;
    private String inputSearchValue;

    /**
     * Resets the count, then adds every record that holds all entries of searchBy with equal
     * values, stopping once noofresult records are found. An empty list returns an empty result.
     */
    public ArrayList<LinkedHashMap<String, Object>> searchData(ArrayList<LinkedHashMap<String, Object>> recordList, LinkedHashMap<String, Object> searchBy, final int noofresult) {
        totalsearchresults = 0;
        searchResultLinkedList = new ArrayList<LinkedHashMap<String, Object>>();
        for (LinkedHashMap<String, Object> record : recordList) {
            // Matching uses Map.Entry equality on key and value. Example: searchBy {type=A}
            // matches {id=1, type=A} but not {id=2, type=B}, and an Integer 1 does not equal a
            // Long 1. An empty searchBy matches every non-null record.
            if (record != null && record.entrySet().containsAll(searchBy.entrySet())) {
                searchResultLinkedList.add(record);
                totalsearchresults++;
                // The count is checked after it is incremented, so a noofresult of 0 or less is
                // never reached and every match is returned.
                if (totalsearchresults == noofresult) {
                    break;
                }
            }
        }
        return searchResultLinkedList;
    }

}
