package com.syratec.sat.rest;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Credentials a client signs in to the REST API with (body of POST auth/login).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class RestAuthCredentials {

    @Schema(required = true)
    private String userName;

    @Schema(required = true)
    @ToString.Exclude
    private String password;
}
