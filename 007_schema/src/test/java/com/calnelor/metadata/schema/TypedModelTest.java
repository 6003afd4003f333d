/*
 * Unit tests of the typed model classes and their reflection and matching helpers, run without a
 * graph. They check the map readers from and the BoRelationship map constructor, BoField equality,
 * the calculator type names, ClassHelper wrappers and ClassGraphHelper lookups. MatcherHelper's
 * case-insensitive comparison is checked too. field gives a BoField whose name is "old", so a test
 * can see whether a reader left an untouched value in place.
 */
package com.calnelor.metadata.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.metadata.schema.dsl.utils.MatcherHelper;
import com.calnelor.metadata.schema.typed.BoAction;
import com.calnelor.metadata.schema.typed.BoField;
import com.calnelor.metadata.schema.typed.BoRelationship;
import com.calnelor.metadata.schema.typed.FieldType;
import com.calnelor.metadata.schema.typed.SearchConfig;
import com.calnelor.metadata.schema.typed.calculator.AggregationCalculator;
import com.calnelor.metadata.schema.typed.calculator.FormulaCalculator;
import com.calnelor.metadata.schema.typed.calculator.LookupCalculator;
import com.calnelor.metadata.schema.typed.reflection.ClassHelper;
import com.calnelor.metadata.schema.typed.reflection.ClassWrapper;
import com.calnelor.metadata.schema.utils.ClassGraphHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TypedModelTest {

    static BoField field(String code) {
        BoField field = new BoField();
        field.setCode(code);
        // "old" marks a value that a map reader must keep when its key is absent.
        field.setName("old");
        return field;
    }

    @Test
    void mapReadersCopyPresentKeysKeepAbsentOnesAndClearNullOnes() {
        Map<String, Object> input = new HashMap<>();
        input.put("id", "f1");
        input.put("code", null);
        input.put("isDynamic", true);
        input.put("profile", "dev");
        input.put("fieldType", "long");
        // from returns the field itself. A present key is copied and a key mapped to null clears
        // the value. An absent key such as name keeps "old". isDynamic sets the dynamic flag, and
        // the string "long" under fieldType becomes a FieldType with that valueType.
        BoField field = field("c").from(input);
        assertEquals("f1", field.getId());
        assertNull(field.getCode());
        assertEquals("old", field.getName());
        assertTrue(field.getDynamic());
        assertEquals("dev", field.getProfile());
        assertEquals("long", field.getFieldType().getValueType());

        input.clear();
        input.put("valueType", "string");
        input.put("dictId", null);
        FieldType type = new FieldType();
        type.setDictId("d1");
        type.setDisplayType("input");
        // On FieldType, the null dictId clears "d1", while the absent displayType keeps "input".
        type.from(input);
        assertEquals("string", type.getValueType());
        assertNull(type.getDictId());
        assertEquals("input", type.getDisplayType());

        input.clear();
        input.put("relationType", "TO_ONE");
        input.put("isStrong", true);
        // The map constructor reads relationType and isStrong and leaves boId null, since that key
        // is absent.
        BoRelationship relation = new BoRelationship(input);
        assertEquals("TO_ONE", relation.getRelationType());
        assertTrue(relation.isStrong());
        assertNull(relation.getBoId());
        input.put("isStrong", null);
        // A null isStrong makes the constructor throw NullPointerException, unlike a null value in
        // the from readers above.
        assertThrows(NullPointerException.class, () -> new BoRelationship(input));
    }

    @Test
    void boFieldEqualityIgnoresBoIdAndProfileButNotFieldType() {
        BoField a = field("c");
        BoField b = field("c");
        a.setBoId("b1");
        b.setProfile("dev");
        // The fields differ only in boId and profile, which equals and hashCode both ignore.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        FieldType type = new FieldType();
        type.setValueType("long");
        a.setFieldType(type);
        // fieldType does take part in equality: setting it on one side alone breaks it.
        assertNotEquals(a, b);
    }

    @Test
    void calculatorsNameTheirType() {
        // Each calculator names its own type: formula, lookup and aggregation.
        assertEquals(Arrays.asList("formula", "lookup", "aggregation"), Arrays.asList(
                new FormulaCalculator().calculatorType(), new LookupCalculator().calculatorType(),
                new AggregationCalculator().calculatorType()));
    }

    @Test
    void classHelperMapsDeclaredAnnotatedFieldsUnderTheLabel() {
        BoField field = field("c");
        ClassWrapper wrapper = ClassHelper.generateWrapper(field);
        // The wrapper is cached per class, so a second BoField instance gets the very same wrapper
        // object.
        assertSame(wrapper, ClassHelper.generateWrapper(new BoField()));
        assertEquals("BoField", wrapper.getLabelName());
        // The property map holds code with its value and keeps the id key even though id is unset.
        // remark is not among the keys.
        Map<String, Object> properties = wrapper.getPropertiesMapping(field);
        assertEquals("c", properties.get("code"));
        assertTrue(properties.containsKey("id"));
        assertFalse(properties.containsKey("remark"));
        // Exactly three fields are taken as relationships: fieldType, extraConfig and calculator.
        assertEquals(new HashSet<>(Arrays.asList("fieldType", "extraConfig", "calculator")),
                wrapper.getRelationShipFields().stream().map(f -> f.getName()).collect(Collectors.toSet()));
        // getValue reads a field by its name and gives null for a name the class lacks.
        assertEquals("old", wrapper.getValue("name", field));
        assertNull(wrapper.getValue("missing", field));
        // BoAction's label is its fully qualified class name, not a short one like "BoField".
        assertEquals(BoAction.class.getName(), ClassHelper.generateWrapper(new BoAction()).getLabelName());
    }

    @Test
    void classGraphHelperReadsFieldsAndGetters() {
        // The cache is set up before the lookups below use it.
        ClassGraphHelper.initCache();
        BoField field = field("c");
        field.setDynamic(true);
        // getValue reads fields by their own names, so both code and isDynamic are found, and an
        // unknown name gives null.
        assertEquals("c", ClassGraphHelper.doWithClassInfo(field, info -> ClassGraphHelper.getValue(info, "code", field)));
        assertEquals(true, ClassGraphHelper.doWithClassInfo(field, info -> ClassGraphHelper.getValue(info, "isDynamic", field)));
        assertNull(ClassGraphHelper.doWithClassInfo(field, info -> ClassGraphHelper.getValue(info, "missing", field)));
        // getValueFromMethod goes through the getter named after the key, here getCode.
        assertEquals("c", ClassGraphHelper.doWithClassInfo(field, info -> ClassGraphHelper.getValueFromMethod(info, "code", field)));
        // isDynamic has getDynamic, not getIsDynamic, so no getter is found.
        assertNull(ClassGraphHelper.doWithClassInfo(field, info -> ClassGraphHelper.getValueFromMethod(info, "isDynamic", field)));
        FieldType type = new FieldType();
        type.setDictId("d1");
        // The getter route also works on FieldType, reading dictId through getDictId.
        assertEquals("d1", ClassGraphHelper.doWithClassInfo(type, info -> ClassGraphHelper.getValueFromMethod(info, "dictId", type)));
        // destroyCache releases the scans; the class info is then scanned again.
        ClassGraphHelper.destroyCache();
        SearchConfig search = new SearchConfig();
        search.setFuzzyType("prefix");
        // Lookups still work after destroyCache, here on a SearchConfig.
        assertEquals("prefix", ClassGraphHelper.doWithClassInfo(search, info -> ClassGraphHelper.getValue(info, "fuzzyType", search)));
    }

    @Test
    void matcherHelperComparesWholeValueInAnyCase() {
        // The whole value must match, in any case: "BO" passes but "Bo1" fails.
        assertTrue(MatcherHelper.caseInsensitiveEq("bo").test("BO"));
        assertFalse(MatcherHelper.caseInsensitiveEq("bo").test("Bo1"));
        assertNull(MatcherHelper.profile(""));
    }
}
