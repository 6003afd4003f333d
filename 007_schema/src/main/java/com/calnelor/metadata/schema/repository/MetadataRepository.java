package com.calnelor.metadata.schema.repository;

import com.calnelor.metadata.schema.typed.AppNode;

/**
 * Persists metadata of type S and looks up app nodes.
 */
public interface MetadataRepository<S> {

    void save(S s);

    /**
     * 根据版本号查询APP节点.
     *
     * @param version 版本号
     * @return AppNode
     */
    AppNode findAppNodeByVersion(String version);

    void clear();
}
