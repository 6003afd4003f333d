package com.calnelor.ultraman.bocp.gen.plugins;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

/**
 * Stand-in for the code generator's runtime library (not served by any registry): the page that a
 * list endpoint binds from the request's current and size.
 */
public class XfPage<T> extends Page<T> {
}
