package com.calnelor.ultraman.management;

import com.baomidou.mybatisplus.extension.api.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the ultramanManagement service: get, add, update and del of app, form and
 * formDeployment rows, one in-memory store per path, each answer wrapped in R.
 */
@RestController
@RequestMapping("/{entity:app|form|formDeployment}")
public class StoreController {

    private final Map<String, Map<Long, Map<String, Object>>> stores = new ConcurrentHashMap<>();

    private final AtomicLong ids = new AtomicLong();

    private Map<Long, Map<String, Object>> store(String entity) {
        return stores.computeIfAbsent(entity, key -> new ConcurrentHashMap<>());
    }

    @GetMapping("/get/{id}")
    public R<Map<String, Object>> get(@PathVariable String entity, @PathVariable Long id) {
        return R.ok(store(entity).get(id));
    }

    /**
     * Stores the row, giving it an id when it has none, and answers the stored row.
     */
    @PostMapping("/add")
    public R<Map<String, Object>> add(@PathVariable String entity, @RequestBody Map<String, Object> row) {
        if (row.get("id") == null) {
            row.put("id", ids.incrementAndGet());
        }
        store(entity).put(((Number) row.get("id")).longValue(), row);
        return R.ok(row);
    }

    /**
     * Replaces the stored row of the body's id; answers whether there was one.
     */
    @PostMapping("/update")
    public R<Boolean> update(@PathVariable String entity, @RequestBody Map<String, Object> row) {
        Object id = row.get("id");
        return R.ok(id != null && store(entity).replace(((Number) id).longValue(), row) != null);
    }

    @DeleteMapping("/del/{id}")
    public R<Boolean> del(@PathVariable String entity, @PathVariable Long id) {
        return R.ok(store(entity).remove(id) != null);
    }
}
