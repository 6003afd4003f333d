/*
 * Runs the whole Spring Boot context and drives the /formdeployments endpoints through MockMvc.
 * Before each test the table is emptied and refilled with exactly two rows, "first" and "second",
 * through the service. Every request must answer with code 0, and only then is its data checked.
 * The tests cover paging and name filtering, lookup by id, create, full update, patch and delete.
 * A last test saves through the App and Form services and reads each row back by its generated id.
 */
package com.calnelor.metadata;

import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calnelor.metadata.entity.App;
import com.calnelor.metadata.entity.Form;
import com.calnelor.metadata.entity.FormDeployment;
import com.calnelor.metadata.service.IAppService;
import com.calnelor.metadata.service.IFormDeploymentService;
import com.calnelor.metadata.service.IFormService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class FormDeploymentControllerTest {

    @Autowired
    MockMvc mvc;

    // The mapper scan also registers the service interfaces, so each service is picked by name.
    @Autowired
    IFormDeploymentService formDeploymentServiceImpl;

    @Autowired
    IAppService appServiceImpl;

    @Autowired
    IFormService formServiceImpl;

    Long first;

    @BeforeEach
    void rows() {
        // A null wrapper puts no condition on the delete, so every stored row goes. Counts and
        // pages below then see only the two rows added here.
        formDeploymentServiceImpl.remove(null);
        // The id of "first" lets tests address that row; "second" is only needed for counts and
        // paging.
        first = row("first");
        row("second");
    }

    Long row(String name) {
        FormDeployment row = new FormDeployment();
        row.setName(name);
        formDeploymentServiceImpl.save(row);
        // The bean has no id until save fills in the generated one, which is then returned.
        return row.getId();
    }

    ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        // Every response, even one whose data is false or null, is expected to carry code 0. A
        // missing row is therefore reported in data, not as an error code.
        return mvc.perform(request).andExpect(jsonPath("$.code").value(0));
    }

    ResultActions send(MockHttpServletRequestBuilder request, String json) throws Exception {
        // Sends the given JSON as the request body, then applies the same code 0 check as call.
        return call(request.contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    void listPagesAndFilters() throws Exception {
        // With two rows, page 2 of size 1 holds only the second row, while total still counts
        // both. Both results depend on the paging interceptor, which limits the rows and runs the
        // count.
        call(get("/formdeployments").param("current", "2").param("size", "1"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.records", hasSize(1)))
                .andExpect(jsonPath("$.data.records[0].name").value("second"));
        // The name filter keeps only the row named "first", matched here by its stored id.
        call(get("/formdeployments").param("name", "first"))
                .andExpect(jsonPath("$.data.records", hasSize(1)))
                .andExpect(jsonPath("$.data.records[0].id").value(first));
        // A name with no match gives total 0 and an empty records list, not an error.
        call(get("/formdeployments").param("name", "none"))
                .andExpect(jsonPath("$.data.total").value(0))
                .andExpect(jsonPath("$.data.records", hasSize(0)));
    }

    @Test
    void getById() throws Exception {
        call(get("/formdeployments/" + first)).andExpect(jsonPath("$.data.name").value("first"));
        // The test relies on id 1 naming no stored row, so a missing row comes back as null data.
        call(get("/formdeployments/1")).andExpect(jsonPath("$.data").value(nullValue()));
    }

    @Test
    void postCreates() throws Exception {
        // The create answers true and adds a third row next to the two from setup.
        send(post("/formdeployments"), "{\"name\":\"third\"}").andExpect(jsonPath("$.data").value(true));
        assertEquals(3, formDeploymentServiceImpl.count());
    }

    @Test
    void putUpdatesTheRowOfThePath() throws Exception {
        // The body says id 1, but the update lands on the row named by the path.
        send(put("/formdeployments/" + first), "{\"id\":1,\"name\":\"put\"}").andExpect(jsonPath("$.data").value(true));
        assertEquals("put", formDeploymentServiceImpl.getById(first).getName());
    }

    @Test
    void patchCopiesNonNullFieldsOntoTheStoredRow() throws Exception {
        // An empty body copies nothing onto the stored row, so the name stays "first" and the
        // answer is still true.
        send(patch("/formdeployments/" + first), "{}").andExpect(jsonPath("$.data").value(true));
        assertEquals("first", formDeploymentServiceImpl.getById(first).getName());
        send(patch("/formdeployments/" + first), "{\"name\":\"patched\"}");
        assertEquals("patched", formDeploymentServiceImpl.getById(first).getName());
        // Patching an id with no stored row answers false, but the code is still 0.
        send(patch("/formdeployments/1"), "{\"name\":\"patched\"}").andExpect(jsonPath("$.data").value(false));
    }

    @Test
    void deleteRemovesOnce() throws Exception {
        // The first delete finds the row and answers true; the repeat finds nothing and answers
        // false. One row is left.
        call(delete("/formdeployments/" + first)).andExpect(jsonPath("$.data").value(true));
        call(delete("/formdeployments/" + first)).andExpect(jsonPath("$.data").value(false));
        assertEquals(1, formDeploymentServiceImpl.count());
    }

    @Test
    void appAndFormServicesPersist() {
        // Saving through each service fills in the bean's id, which the asserts below use to read
        // the row back.
        App app = new App();
        app.setName("app");
        appServiceImpl.save(app);
        Form form = new Form();
        form.setName("form");
        formServiceImpl.save(form);
        assertEquals("app", appServiceImpl.getById(app.getId()).getName());
        assertEquals("form", formServiceImpl.getById(form.getId()).getName());
    }
}
