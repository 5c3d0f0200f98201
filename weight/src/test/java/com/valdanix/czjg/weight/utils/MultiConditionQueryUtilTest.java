/*
 * Tests how MultiConditionQueryUtil turns a SearchCriteria's conditions and sort entries into a
 * Spring Data MongoDB Query. Each test builds a criteria, converts it, and checks the resulting
 * filter or sort Document.
 */
package com.valdanix.czjg.weight.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdanix.czjg.util.query.Condition;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.util.query.SortInfo;

import java.util.Arrays;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.query.Query;

class MultiConditionQueryUtilTest {

    /**
     * Wraps the conditions in a fresh SearchCriteria and returns only the filter part of the built
     * query.
     */
    static Document query(Condition... conditions) {
        SearchCriteria criteria = new SearchCriteria();
        criteria.setFilterPropertyMap(Arrays.asList(conditions));
        return MultiConditionQueryUtil.getQuery(criteria).getQueryObject();
    }

    @Test
    void valuesAreConvertedToTheStoredTypes() {
        // The same input is converted per field: grossTime to Long, netWeight to double, weighSync
        // to int and dataOperate to String, while carNo keeps its Integer.
        Document q = query(new Condition("grossTime", "GTE", "1000"), new Condition("grossTime", "LTE", 2000),
                new Condition("netWeight", "GT", "1.5"), new Condition("weighSync", "EQ", "0"),
                new Condition("dataOperate", "EQ", 2), new Condition("carNo", "EQ", 7));
        // Two conditions on one field merge into a single Document holding both operators.
        assertEquals(new Document("$gte", 1000L).append("$lte", 2000L), q.get("grossTime"));
        assertEquals(new Document("$gt", 1.5d), q.get("netWeight"));
        assertEquals(0, q.get("weighSync"));
        assertEquals("2", q.get("dataOperate"));
        assertEquals(7, q.get("carNo"));
        // createTime also gets a numeric conversion, so text that is not a number fails instead of
        // being dropped.
        assertThrows(NumberFormatException.class, () -> query(new Condition("createTime", "EQ", "today")));
    }

    @Test
    void operators() {
        Document q = query(new Condition("a", "LIKE", "x.y"), new Condition("b", "LLIKE", "x"), new Condition("c", "RLIKE", "x"),
                new Condition("d", "IN", "1,2"), new Condition("e", "NIN", "3"), new Condition("f", "NULL", null),
                new Condition("g", "NNULL", null), new Condition("h", "NE", "v"), new Condition("i", "LT", 1),
                new Condition("j", "SOMETHING", 1), new Condition("k", "NLIKE", "z"));
        // The value is regex-quoted, so "." matches only a dot; LIKE matches anywhere, LLIKE only
        // at the start and RLIKE only at the end.
        assertEquals("^.*\\Qx.y\\E.*$", q.get("a").toString());
        assertEquals("^\\Qx\\E.*$", q.get("b").toString());
        assertEquals("^.*\\Qx\\E$", q.get("c").toString());
        // The comma-separated value is split into a list of strings.
        assertEquals(new Document("$in", Arrays.asList("1", "2")), q.get("d"));
        assertEquals(new Document("$nin", Arrays.asList("3")), q.get("e"));
        assertEquals(new Document("$exists", false), q.get("f"));
        assertEquals(new Document("$exists", true), q.get("g"));
        assertEquals(new Document("$ne", "v"), q.get("h"));
        assertEquals(new Document("$lt", 1), q.get("i"));
        // An unknown operator adds no filter at all.
        assertEquals(false, q.containsKey("j"));
        assertEquals("^.*\\Qz\\E.*$", ((Document) q.get("k")).get("$not").toString());
    }

    @Test
    void sortsTakeAscAndDescOnly() {
        SearchCriteria criteria = new SearchCriteria();
        SortInfo desc = new SortInfo();
        desc.setCode("grossTime");
        desc.setSort("DESC");
        SortInfo other = new SortInfo();
        other.setCode("no");
        other.setSort("up");
        criteria.setSortValueMap(Arrays.asList(desc, other));
        Query query = MultiConditionQueryUtil.getQuery(criteria);
        // Only "DESC" (mapped to -1) survives, because "up" is neither ASC nor DESC.
        assertEquals(new Document("grossTime", -1), query.getSortObject());
    }
}
