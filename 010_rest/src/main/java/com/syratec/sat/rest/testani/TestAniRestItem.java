/*
 * Carries a Test ANI over REST, with Lombok-generated accessors, equals, hashCode and toString,
 * and is mapped to the TestANILocal EJB.
 */
package com.syratec.sat.rest.testani;

import com.syratec.inf.interfaces.TestANILocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = TestANILocal.class)
public class TestAniRestItem implements IRestItem<Long> {

    /**
     * Marked not patchable and described as read-only, so clients cannot change the version or id
     * through PATCH.
     */
    @Schema(description = "is read-only, ignored while Test ANI creation")
    @Patchable(false)
    private String entityVersion;
    @Schema(description = "is read-only, ignored while Test ANI creation")
    @Patchable(false)
    private Long id;
    /**
     * The only field the schema marks as required when a Test ANI is sent.
     */
    @Schema(required = true)
    private String ani;

}
