/*
 * Unit tests for two helpers: buildWeighAttr, which turns a device map into a typed WeighAttr with
 * a composite id, and MultiConditionQueryUtil, checked through the Mongo document getQuery builds
 * and the size of getCriteriaList's result.
 */
package com.valdanix.czjg.data.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.util.query.Condition;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;

import java.util.Arrays;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class DataUtilsTest {

    @Test
    void buildWeighAttrConvertsTheDevicesValues() throws Exception {
        Map<String, Object> map = JSON.parseObject("{term_id:'x',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'7',"
                + "grossWeight:30.5,grossTime:5000,tareTime:2000,weighSync:'1',auditTime:null,unknown:1}");
        WeighAttr attr = WeighDataUtil.buildWeighAttr(map, "1001");
        assertEquals("1001", attr.getTerm_id());
        // The id joins the terminal argument, which wins over the map's term_id, with systemCode,
        // disposeUnitCode, weightNo and no: 1001+S+D+W+7.
        assertEquals("1001SDW7", attr.getId());
        assertEquals(30.5, attr.getGrossWeight());
        assertEquals(5000L, attr.getGrossTime());
        // 3000 is grossTime minus tareTime, 5000 - 2000; without tareTime, as below, outSubIn
        // stays null.
        assertEquals(3000L, attr.getOutSubIn());
        assertEquals(1, attr.getWeighSync());
        // The null auditTime entry is removed from the caller's own map.
        assertFalse(map.containsKey("auditTime"));

        WeighAttr noTare = WeighDataUtil.buildWeighAttr(JSON.parseObject("{grossTime:5000}"), "1002");
        assertNull(noTare.getOutSubIn());
        assertEquals("1002nullnullnullnull", noTare.getId());
    }

    @Test
    void queryConditionsAreConvertedAndMerged() {
        SearchCriteria criteria = new SearchCriteria();
        criteria.setFilterPropertyMap(Arrays.asList(new Condition("createTime", "GTE", "1000"), new Condition("createTime", "LTE", 2000),
                new Condition("tareWeight", "LTE", "0"), new Condition("weighSync", "EQ", "0"), new Condition("dataOperate", "EQ", 2),
                new Condition("carNo", "NLIKE", "a.b"), new Condition("no", "IN", "1,2"), new Condition("x", "BAD", 1)));
        Document q = MultiConditionQueryUtil.getQuery(criteria).getQueryObject();
        // Both createTime conditions share one key and form one range, and the text 1000 and the
        // int 2000 both become long.
        assertEquals(new Document("$gte", 1000L).append("$lte", 2000L), q.get("createTime"));
        assertEquals(new Document("$lte", 0.0d), q.get("tareWeight"));
        assertEquals(0, q.get("weighSync"));
        assertEquals(2, q.get("dataOperate"));
        assertEquals("^.*\\Qa.b\\E.*$", ((Document) q.get("carNo")).get("$not").toString());
        assertEquals(new Document("$in", Arrays.asList("1", "2")), q.get("no"));
        assertFalse(q.containsKey("x"));
        // getCriteriaList keeps one entry per condition, the BAD one included, so it counts 8.
        assertEquals(8, MultiConditionQueryUtil.getCriteriaList(criteria).size());
    }
}
