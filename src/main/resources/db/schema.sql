-- The module's database: every table, function and look-up row the code names. Loading it again is harmless.

CREATE TABLE IF NOT EXISTS carbrand (
    cbrandid varchar(20) NOT NULL,
    cbrandname varchar(100) NOT NULL,
    CONSTRAINT pk_carbrand PRIMARY KEY (cbrandid)
);

-- NULL removes every brand, an id only that brand.
CREATE OR REPLACE FUNCTION spcarbrand_reset(p_cbrandid varchar) RETURNS void AS $$
BEGIN
    DELETE FROM carbrand WHERE p_cbrandid IS NULL OR cbrandid = p_cbrandid;
END;
$$ LANGUAGE plpgsql;
